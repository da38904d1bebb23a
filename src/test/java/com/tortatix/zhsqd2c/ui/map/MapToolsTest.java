/*
 * Exercises the map screen's tools end to end under Robolectric. A test logs in as a tourist,
 * waits for the ZXMap, adds a topic from the nav bar, and taps fixed coordinates converted to
 * screen pixels. The info window that opens inside the MapView is read by view id. Its buttons
 * lead to content pages, striped detail lists, area overviews, 720 panorama and picture pages, or
 * a navigation sheet that starts a map app. The fields main, mapView and zxMap are set by openMap,
 * or main alone by MenuFragmentTest.openHot, and the map helpers read them, so openMap must run
 * before tap, press, window or windowOf.
 */
package com.tortatix.zhsqd2c.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortatix.zhsqd2c.AppRunner;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.ui.business.Panels;
import com.tortatix.zhsqd2c.ui.business.frame_menu.MenuFragmentTest;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.NavBarFragmentTest;
import com.tortatix.zhsqd2c.ui.map.func.tool.OpenNaviUtil;
import com.zxmap.zxmapsdk.geometry.LatLng;
import com.zxmap.zxmapsdk.maps.MapView;
import com.zxmap.zxmapsdk.maps.ZXMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The map tools from a tap on the map screen: identify, details, overview, panoramas, navigation. */
@RunWith(RobolectricTestRunner.class)
public class MapToolsTest {

    /**
     * Fixed points that the tests tap; each must fall on the feature or area its test expects,
     * such as STATION on the service station.
     */
    static final LatLng STATION = new LatLng(29.552, 106.5705);
    static final LatLng CENTRE = new LatLng(29.5575, 106.577);
    static final LatLng PARK = new LatLng(29.551, 106.54);
    static final LatLng HONGYADONG = new LatLng(29.5633, 106.5786);
    static final LatLng HUGUANG = new LatLng(29.558, 106.5865);
    static final LatLng YUZHONG = new LatLng(29.556, 106.55);
    static final LatLng QIXINGGANG = new LatLng(29.558, 106.5602);
    static final LatLng CHAOTIANMEN = new LatLng(29.5662, 106.5857);

    /**
     * JUnit creates a new instance for each test, so these start null in every test until openMap
     * or openHot sets them.
     */
    Activity main;
    MapView mapView;
    ZXMap zxMap;

    /** Logs in as a tourist and waits for the map screen's map. */
    void openMap() throws Exception {
        Activity login = AppRunner.launch();
        login.findViewById(R.id.btn_login_tourist).performClick();
        main = AppRunner.startNext(login);
        mapView = main.findViewById(R.id.map_view);
        // A one-element array holds the map, because the lambda can only capture effectively final
        // locals.
        ZXMap[] ready = new ZXMap[1];
        mapView.getMapAsync(m -> ready[0] = m);
        // until polls for up to 5 s for the async callback before the map is stored.
        AppRunner.until(() -> ready[0] != null, 5000);
        zxMap = ready[0];
    }

    /** Adds a topic's layers as a user does: the nav bar's topics button, then the topic in its popup. */
    void addTopic(String topic) {
        NavBarFragmentTest.tap(main, NavBarFragmentTest.TOOLS, 1);
        Panels.find(NavBarFragmentTest.popup(), topic).performClick();
        // The 300 ms settle lets the topic's layers land on the map before a test taps it.
        AppRunner.settle(300);
    }

    /** Searches the keyword from the search bar. */
    void search(String keyword) {
        EditText edit = main.findViewById(R.id.edit_search);
        edit.setText(keyword);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.settle(1500);
    }

    /** A finger tap on the map at the point. */
    void tap(LatLng at) {
        // The tap is press plus a 100 ms settle, so identify replies can start arriving.
        press(at);
        AppRunner.settle(100);
    }

    /** The touches of a tap, with no time for replies to arrive. */
    void press(LatLng at) {
        // The projection depends on the current camera, so the pixel is computed just before the
        // touches are sent.
        PointF p = zxMap.getProjection().toScreenLocation(at);
        long t = SystemClock.uptimeMillis();
        // DOWN and UP share one point and are 50 ms apart, which the map reads as a tap rather
        // than a drag.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    /** The info window's view with this id, once it shows. */
    <T extends View> T window(int id) {
        // Info windows are added as child views of the MapView, so the lookup searches there,
        // polling for up to 10 s.
        AppRunner.until(() -> mapView.findViewById(id) != null, 10000);
        return mapView.findViewById(id);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The URL the n-th web view of the screen loaded last, once it has loaded one. */
    static String loadedUrl(Activity activity, int n) {
        List<WebView> views = new ArrayList<>();
        // The views are collected again on each poll, since web views can be added after the page
        // opens. n counts from 0 in the order collect visits them.
        AppRunner.until(() -> {
            views.clear();
            collect(activity.getWindow().getDecorView(), views);
            return views.size() > n && shadowOf(views.get(n)).getLastLoadedUrl() != null;
        }, 10000);
        return shadowOf(views.get(n)).getLastLoadedUrl();
    }

    static void collect(View view, List<WebView> into) {
        // Walks depth first in child order and does not look inside a WebView.
        if (view instanceof WebView) {
            into.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void tappingAFeatureOpensItsInfoWindowAndEmptyMapClosesIt() throws Exception {
        openMap();
        addTopic("社区服务");
        // The camera target is kept so the test can show that a tap on the feature moved the
        // camera.
        LatLng before = zxMap.getCameraPosition().target;

        tap(STATION);

        assertEquals("较场口社区卫生服务站", text(window(R.id.tv_identify_name)));
        ViewGroup rows = mapView.findViewById(R.id.ll_identify_content);
        // The window shows four key/value rows, with the phone number in the third.
        assertEquals(4, rows.getChildCount());
        assertEquals("联系电话", text(rows.getChildAt(2).findViewById(R.id.tv_identify_key)));
        assertEquals("023-63830271", text(rows.getChildAt(2).findViewById(R.id.tv_identify_value)));
        // A point feature is highlighted with the circle layer; the area in the next test uses the
        // fill layer instead.
        assertTrue(zxMap.isLayerExist("high_light_circle_layer"));
        assertFalse(before.equals(zxMap.getCameraPosition().target));

        // This point hits no feature, so the window closes and the highlight is removed.
        tap(new LatLng(29.53, 106.62));

        assertNull(mapView.findViewById(R.id.tv_identify_name));
        assertFalse(zxMap.isLayerExist("high_light_circle_layer"));
    }

    @Test
    public void closeButtonClearsTheHighlightOfAnArea() throws Exception {
        openMap();
        addTopic("社区服务");

        tap(PARK);
        assertEquals("鹅岭公园", text(window(R.id.tv_identify_name)));
        assertTrue(zxMap.isLayerExist("high_light_fill_layer"));

        window(R.id.iv_identify_close).performClick();

        assertNull(mapView.findViewById(R.id.tv_identify_name));
        assertFalse(zxMap.isLayerExist("high_light_fill_layer"));
    }

    @Test
    public void aCommunityFeatureWithoutItsCodeOpensItsWindow() throws Exception {
        openMap();
        addTopic("社区服务");

        tap(QIXINGGANG);

        assertEquals("七星岗社区", text(window(R.id.tv_identify_name)));
        assertEquals("查详情", text(window(R.id.tv_search_detail)));
    }

    @Test
    public void aGroupsChildRowComesOffAndBackOnTheMap() throws Exception {
        main = MenuFragmentTest.openHot("地表", "社区服务设施");
        // openHot already puts the folder's style on the map. Each tap on its child row toggles
        // the style off, then back on.
        assertTrue(Panels.map(main).isStyleExist("B0102001"));

        Panels.tap(main, R.id.frame_view_menu, "社区服务中心");
        assertFalse(Panels.map(main).isStyleExist("B0102001"));
        Panels.tap(main, R.id.frame_view_menu, "社区服务中心");
        assertTrue(Panels.map(main).isStyleExist("B0102001"));
    }

    @Test
    public void identifySkipsTheDistrictLayer() throws Exception {
        openMap();
        addTopic("社区服务");

        tap(new LatLng(29.545, 106.59));
        // The extra second gives any late identify reply time to open a window, so the absence
        // checks mean something.
        AppRunner.settle(1000);

        assertNull(mapView.findViewById(R.id.tv_identify_name));
        assertFalse(zxMap.isLayerExist("high_light_fill_layer"));
    }

    @Test
    public void detailsOpenTheFeaturesContentPage() throws Exception {
        openMap();
        addTopic("社区服务");
        tap(CENTRE);

        window(R.id.ll_search_detail).performClick();

        Activity page = AppRunner.startNext(main);
        assertTrue(page instanceof ShowHtmlActivity);
        assertEquals("解放碑街道社区服务中心", text(page.findViewById(R.id.tv_html_name)));
        // The content page URL carries the feature's map id as its mapguid query parameter.
        assertEquals("http://app.example/business/content/sqfw/0101.html?mapguid=9f2c41d0-5a1e-4b7a-9c31-sqfw00000001",
                loadedUrl(page, 0));
    }

    @Test
    public void detailsFallBackToTheStripedListWithoutPageOrWhenTheCallFails() throws Exception {
        openMap();
        addTopic("社区服务");
        // Both points fall back to the striped list; the test name gives the two causes, no page
        // or a failing call.
        for (LatLng at : new LatLng[]{STATION, PARK}) {
            tap(at);
            String name = text(window(R.id.tv_identify_name));
            window(R.id.ll_search_detail).performClick();

            Activity details = AppRunner.startNext(main);
            assertEquals(name + "详情", text(details.findViewById(R.id.tv_name)));
            RecyclerView list = details.findViewById(R.id.recyclerview);
            assertEquals(4, list.getAdapter().getItemCount());
            // The first row holds the feature's name under the key "名称: ", so the list opens on
            // the feature the window showed.
            assertEquals("名称: ", text(list.getChildAt(0).findViewById(R.id.tv_key)));
            assertEquals(name, text(list.getChildAt(0).findViewById(R.id.tv_value)));
            // The second row has the gray background that makes the stripes.
            assertEquals(ContextCompat.getColor(details, R.color.gray), ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());
        }
    }

    @Test
    public void areaOverviewShowsATabPerItemInlineOrFromItsZip() throws Exception {
        openMap();
        addTopic("720全景");

        // With this topic, a tap in the district opens its overview page at once, without an info
        // window.
        tap(YUZHONG);

        Activity page = AppRunner.startNext(main);
        assertEquals("渝中区 概况", text(page.findViewById(R.id.tv_html_name)));
        TabLayout tabs = page.findViewById(R.id.tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("统计概况", tabs.getTabAt(1).getText().toString());
        List<WebView> views = new ArrayList<>();
        collect(page.getWindow().getDecorView(), views);
        // The first tab's page was loaded from inline HTML through loadData, not from a URL.
        assertTrue(shadowOf(views.get(0)).getLastLoadData().data.contains("渝中区位于长江与嘉陵江交汇处"));
        // The second tab loads a page named tjgk.html, from files taken from the overview's zip.
        assertTrue(loadedUrl(page, 1).endsWith("/tjgk.html"));
    }

    @Test
    public void anOverviewWhoseZipFailsToDownloadClosesItsProgress() throws Exception {
        openMap();
        main.findViewById(R.id.btn_select_area).performClick();
        AppRunner.settle(300);
        Panels.find(main.findViewById(R.id.frame_view_area), "江北区").performClick();
        // Picking the district in the area panel opens its info window without a map tap.
        windowOf("江北区");

        window(R.id.ll_search_detail).performClick();

        AppRunner.startNext(main);
        // The toast shows that the zip download failed; the progress dialog must then be closed.
        AppRunner.until(() -> "文件下载失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aMenuFileThatFailsToDownloadClosesItsProgress() throws Exception {
        main = MenuFragmentTest.openHot("规划", "规划文件");

        Panels.tap(main, R.id.frame_view_menu, "历史规划档案");

        AppRunner.until(() -> "文件下载失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void panoramaSpotShowsItsMarkerThatOpensThe720View() throws Exception {
        openMap();
        addTopic("720全景");

        tap(HONGYADONG);

        assertEquals("查看详情>", text(window(R.id.tv_720_text)));
        ImageView thumbnail = window(R.id.iv_720_img);
        // A created-from-resource id of -1 means the thumbnail is no longer a resource drawable,
        // so the loaded picture has replaced it.
        AppRunner.until(() -> shadowOf(thumbnail.getDrawable()).getCreatedFromResId() == -1, 10000);
        window(R.id.ll_720_layout).performClick();
        Activity view720 = AppRunner.startNext(main);
        assertTrue(view720 instanceof Show720Activity);
        assertEquals("http://app.example/business/720/hyd/index.html", loadedUrl(view720, 0));
        // The panorama page shows tv_720_change, its button to the spot's pictures.
        assertEquals(View.VISIBLE, view720.findViewById(R.id.tv_720_change).getVisibility());
    }

    @Test
    public void galleryPagesThroughTheSpotsPicturesWithItsThumbnailStrip() throws Exception {
        openMap();
        addTopic("720全景");
        tap(HUGUANG);
        assertEquals("查看图片>", text(window(R.id.tv_720_text)));

        window(R.id.ll_720_layout).performClick();

        Activity gallery = AppRunner.startNext(main);
        assertEquals("湖广会馆", text(gallery.findViewById(R.id.tv_720_name)));
        assertEquals(View.GONE, gallery.findViewById(R.id.iv_720_img).getVisibility());
        ViewPager pages = gallery.findViewById(R.id.vp_imgs);
        RecyclerView strip = gallery.findViewById(R.id.rv_album_thumbnail);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(2, strip.getAdapter().getItemCount());
        // The right arrow moves the pager to page 1, and the strip's selection marker moves with
        // it.
        gallery.findViewById(R.id.iv_img_right).performClick();
        AppRunner.settle(100);
        assertEquals(1, pages.getCurrentItem());
        assertEquals(View.VISIBLE, strip.getChildAt(1).findViewById(R.id.iv_image_select).getVisibility());
        assertEquals(View.INVISIBLE, strip.getChildAt(0).findViewById(R.id.iv_image_select).getVisibility());

        // A tap on the picture hides the thumbnail strip.
        gallery.findViewById(R.id.pv_image).performClick();
        AppRunner.settle(100);
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void galleryOfACoverWhosePictureIsMissingShowsItsPageWithTheErrorPicture() throws Exception {
        openMap();
        addTopic("720全景");
        tap(CHAOTIANMEN);
        window(R.id.ll_720_layout).performClick();

        Activity gallery = AppRunner.startNext(main);
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.vp_imgs)).getAdapter().getCount());
        ImageView picture = gallery.findViewById(R.id.pv_image);
        // The one picture cannot load, so the page ends up showing the img_loaderror2 resource.
        AppRunner.until(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() == R.mipmap.img_loaderror2, 10000);
    }

    @Test
    public void aSecondSpotTappedBeforeTheFirstAnswersShowsOnlyItsOwnMarker() throws Exception {
        openMap();
        addTopic("720全景");

        // Two presses without a settle send the second tap before the first spot's reply arrives.
        press(HONGYADONG);
        press(HUGUANG);

        assertEquals("查看图片>", text(window(R.id.tv_720_text)));
        AppRunner.settle(1000);
        List<String> labels = new ArrayList<>();
        // Marker labels are counted across the MapView's children, so a leftover marker from the
        // first press would show up here.
        for (int i = 0; i < mapView.getChildCount(); i++) {
            View label = mapView.getChildAt(i).findViewById(R.id.tv_720_text);
            if (label != null) {
                labels.add(text(label));
            }
        }
        assertEquals(Arrays.asList("查看图片>"), labels);
    }

    @Test
    public void panoramaViewKeepsShowingAfterTheGallerys720ButtonAndClosesWithItsBack() throws Exception {
        openMap();
        addTopic("720全景");
        tap(HONGYADONG);
        window(R.id.ll_720_layout).performClick();
        Activity view720 = AppRunner.startNext(main);

        view720.findViewById(R.id.tv_720_change).performClick();
        AppRunner.settle(50);
        // The button starts ShowImgsActivity for a result; getNextStartedActivityForResult reads
        // the intent it sent.
        Intent gallery = shadowOf(view720).getNextStartedActivityForResult().intent;
        assertEquals(ShowImgsActivity.class.getName(), gallery.getComponent().getClassName());
        // Result code 1001 leaves the panorama page open, while 1002 finishes it.
        shadowOf(view720).receiveResult(gallery, 1001, null);
        assertFalse(view720.isFinishing());
        shadowOf(view720).receiveResult(gallery, 1002, null);
        assertTrue(view720.isFinishing());
    }

    /** Marks a map app as installed on the phone. */
    void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registering the package with the shadow package manager makes the app look installed to
        // later package queries.
        shadowOf(main.getPackageManager()).installPackage(info);
    }

    /** Picks an option of the navigation sheet and returns the route the map app is started with. */
    Uri routeWith(int option) {
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        // peek waits without taking the start; getNextStartedActivity then takes it, so the next
        // routeWith sees only its own start.
        AppRunner.until(() -> shadowOf(main).peekNextStartedActivity() != null, 10000);
        return shadowOf(main).getNextStartedActivity().getData();
    }

    void openNavigationAtTheStation() throws Exception {
        openMap();
        addTopic("社区服务");
        tap(STATION);
        window(R.id.tv_navigation).performClick();
    }

    @Test
    public void navigationOffersTheMarketOrStartsTheInstalledAppOnTheConvertedPoint() throws Exception {
        openNavigationAtTheStation();

        // Without the app, a market link is started and a toast says the app is not installed.
        assertEquals("market://details?id=com.autonavi.minimap", routeWith(R.id.ll_navi_gaode).toString());
        assertEquals("您尚未安装高德地图", ShadowToast.getTextOfLatestToast());

        install("com.autonavi.minimap");
        Uri route = routeWith(R.id.ll_navi_gaode);
        assertEquals("amapuri", route.getScheme());
        assertEquals("较场口社区卫生服务站", route.getQueryParameter("dname"));
        // The destination differs from STATION (29.552, 106.5705) by about -0.002883 latitude and
        // +0.003692 longitude. This is the same converted point the 腾讯 option gets in the next
        // test.
        assertEquals(29.549117, Double.parseDouble(route.getQueryParameter("dlat")), 1e-9);
        assertEquals(106.574192, Double.parseDouble(route.getQueryParameter("dlon")), 1e-9);
    }

    @Test
    public void baiduGetsBd09AndTencentGcj02() throws Exception {
        openNavigationAtTheStation();
        install("com.baidu.BaiduMap");
        install("com.tencent.map");

        Uri baidu = routeWith(R.id.ll_navi_baidu);
        // The regex drops the "latlng:" prefix and everything from the first "|". For example,
        // "latlng:29.555358,106.580646|name:x" leaves "29.555358,106.580646".
        String[] bd = baidu.getQueryParameter("destination").replaceAll("latlng:|\\|.*", "").split(",");
        assertEquals("bdapp", baidu.getScheme());
        assertEquals(29.555358, Double.parseDouble(bd[0]), 1e-6);
        // The BD-09 point differs from the GCJ-02 one checked below, so each app gets its own
        // system.
        assertEquals(106.580646, Double.parseDouble(bd[1]), 1e-6);
        String[] gcj = routeWith(R.id.ll_navi_tengxun).getQueryParameter("tocoord").split(",");
        assertEquals(29.549117, Double.parseDouble(gcj[0]), 1e-6);
        assertEquals(106.574192, Double.parseDouble(gcj[1]), 1e-6);
    }

    @Test
    public void anAddressWithSeparatorsReachesEachMapAppWhole() throws Exception {
        openMap();
        install("com.autonavi.minimap");
        install("com.baidu.BaiduMap");
        install("com.tencent.map");
        // startNavi opens the navigation sheet directly, without a window. The name's '#' and '&'
        // must come through each app's route unsplit.
        OpenNaviUtil.startNavi(main, "较场口1#楼&2#楼", STATION);

        assertEquals("较场口1#楼&2#楼", routeWith(R.id.ll_navi_gaode).getQueryParameter("dname"));
        assertTrue(routeWith(R.id.ll_navi_baidu).getQueryParameter("destination").endsWith("|name:较场口1#楼&2#楼"));
        assertEquals("较场口1#楼&2#楼", routeWith(R.id.ll_navi_tengxun).getQueryParameter("to"));
    }

    @Test
    public void aPointTheProviderRejectsGivesTheRetryToast() throws Exception {
        openMap();
        install("com.tencent.map");
        // Latitude 95 and longitude 200 are out of range, so the coordinate conversion fails.
        OpenNaviUtil.startNavi(main, "测试点", new LatLng(95, 200));

        ShadowDialog.getLatestDialog().findViewById(R.id.ll_navi_tengxun).performClick();

        AppRunner.until(() -> "获取坐标点失败，请重试".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // After the failure, the retry toast shows and no map app is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Waits for the info window of this name. */
    void windowOf(String name) {
        // The name is checked as well as the view, because an earlier window can still be showing
        // when the new one is awaited.
        AppRunner.until(() -> mapView.findViewById(R.id.tv_identify_name) != null
                && name.equals(text(mapView.findViewById(R.id.tv_identify_name))), 10000);
    }

    @Test
    public void searchedShapeAndPickedOrSearchedDistrictsEachOpenTheirWindow() throws Exception {
        openMap();
        search("解放碑步行街区");
        tap(CENTRE);
        windowOf("解放碑步行街区");
        // The searched shape highlights with the fill layer when its window opens.
        assertTrue(zxMap.isLayerExist("high_light_fill_layer"));

        main.findViewById(R.id.btn_select_area).performClick();
        AppRunner.settle(300);
        Panels.find(main.findViewById(R.id.frame_view_area), "江北区").performClick();
        windowOf("江北区");
        search("渝中区");
        windowOf("渝中区");
        // A district's window offers the overview, labelled "概况", and hides navigation.
        assertEquals("概况", text(window(R.id.tv_search_detail)));
        assertEquals(View.GONE, window(R.id.ll_navigation).getVisibility());

        window(R.id.ll_search_detail).performClick();
        assertEquals("渝中区 概况", text(AppRunner.startNext(main).findViewById(R.id.tv_html_name)));
    }
}
