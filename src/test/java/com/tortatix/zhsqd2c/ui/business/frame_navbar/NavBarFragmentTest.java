/*
 * Tests the main map screen's navigation bar tools as an admin: the layers popup with base map,
 * year and thematic rows, the topics popup, polygon statistics, length and area measuring, the
 * whole/local, tilt and locate buttons, and the periphery and user buttons. Every test starts from
 * openMainAsAdmin, which waits until the map view holds its map. The tests then tap the tool list
 * (TOOLS) by adapter position and read results back from the map's styles and layers, from toasts
 * and dialogs, and from the latest popup window. The helpers find views by their shown text, read
 * the map by reflection, and turn coordinates into screen taps through the map's projection.
 */
package com.tortatix.zhsqd2c.ui.business.frame_navbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tortatix.zhsqd2c.AppRunner;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.app.Constants;
import com.tortatix.zhsqd2c.ui.business.act_periphery.PeripheryActivity;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.func.adapter.NavBarMapAdapter;
import com.tortatix.zhsqd2c.ui.map.bean.NavBarItemEntity;
import com.tortatix.zhsqd2c.ui.system.ui.UserActivity;
import com.tencent.smtt.sdk.WebView;
import com.zxmap.zxmapsdk.geometry.LatLng;
import com.zxmap.zxmapsdk.maps.MapView;
import com.zxmap.zxmapsdk.maps.ZXMap;
import com.zxmap.zxmapsdk.style.layers.Layer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavBarFragmentTest {

    /**
     * In the tests, position 0 of this list opens layers, 1 topics, 2 statistics, 3 measuring and
     * 4 the user screen.
     */
    public static final int TOOLS = R.id.frame_recyclerview;

    /** Logs in as admin (every permission) and waits for the map of the main screen. */
    public static Activity openMainAsAdmin() throws Exception {
        Activity login = AppRunner.launch();
        // The captcha is read from AppRunner and typed in with the account and password, so the
        // login is accepted.
        String captcha = AppRunner.captcha();
        ((EditText) login.findViewById(R.id.et_login_account)).setText("admin");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("admin123");
        ((EditText) login.findViewById(R.id.et_login_code)).setText(captcha);
        login.findViewById(R.id.btn_login).performClick();
        Activity main = AppRunner.startNext(login);
        // Polls for up to 10000 ms until the reflected map is non-null, then settles for another
        // 1000 ms before the tests read the map.
        AppRunner.until(() -> map(main) != null, 10000);
        AppRunner.settle(1000);
        return main;
    }

    public static ZXMap map(Activity main) {
        try {
            // MapView keeps its ZXMap in a private field named map, which is read here by
            // reflection; openMainAsAdmin waits until this returns non-null.
            Field map = MapView.class.getDeclaredField("map");
            map.setAccessible(true);
            return (ZXMap) map.get(main.findViewById(R.id.map_view));
        } catch (ReflectiveOperationException e) {
            // A reflection failure is rethrown as an AssertionError, so the test fails with the
            // cause attached.
            throw new AssertionError(e);
        }
    }

    /** Taps the item at position of the list with the given id under root. */
    static void tap(View root, int list, int position) {
        ((RecyclerView) root.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        // The holder is found by adapter position, which gives null for an item that is not laid
        // out, so only laid-out items can be tapped this way; the settle lets the click's popup or
        // map change appear.
        AppRunner.settle(300);
    }

    public static void tap(Activity main, int list, int position) {
        // Searching from the window's decor view finds lists anywhere in the activity's view tree.
        tap(main.getWindow().getDecorView(), list, position);
    }

    public static View popup() {
        // Returns the latest popup window of the application, so a tool that opens a popup must be
        // tapped first or an older popup comes back.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static void touch(View view, float x, float y) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up at the same point make a tap; on a seek bar, the x position sets the
            // progress.
            view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
        }
        AppRunner.settle(100);
    }

    static void tapMap(Activity main, double lat, double lng) {
        // The point is projected with the map's current camera, so a camera change made after the
        // projection would move the target away from the tap.
        PointF p = map(main).getProjection().toScreenLocation(new LatLng(lat, lng));
        touch(main.findViewById(R.id.map_view), p.x, p.y);
    }

    /** The texts of the shown text views under view, in layout order. */
    public static List<String> texts(View view) {
        // Depth first with the parent before its children, so texts come in nesting order. Hidden
        // views are left out, but a shown empty TextView adds an empty string, as in the layer
        // style list.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The shown text view under root with exactly this text. */
    static View withText(View root, String text) {
        // contentEquals compares the characters of any CharSequence. The first match in
        // depth-first order is returned, or null when there is none.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Ticks the statistics items at the given positions, commits and draws the ring of [lat, lng] corners. */
    static void drawStatistics(Activity main, int[] items, double[][] ring) {
        // Tool 2 opens the statistics popup, and each index in items ticks the check box of that
        // laid-out child of rv_statistics.
        tap(main, TOOLS, 2);
        View popup = popup();
        for (int item : items) {
            ((RecyclerView) popup.findViewById(R.id.rv_statistics)).getChildAt(item).findViewById(R.id.cb_select).performClick();
        }
        // The commit starts the drawing: each corner becomes a map tap, and the measure view's
        // statistics button closes the ring.
        popup.findViewById(R.id.tv_statistics_commit).performClick();
        for (double[] corner : ring) {
            tapMap(main, corner[0], corner[1]);
        }
        // With no corners the button is not clicked, so only the commit's own answer is left, such
        // as the toast for nothing ticked.
        if (ring.length > 0) {
            withText(main.findViewById(R.id.map_measure_view), "统计").performClick();
        }
    }

    /** The background resource of the map button at position. */
    static int icon(Activity main, int position) {
        View item = ((RecyclerView) main.findViewById(R.id.map_recyclerview)).getChildAt(position);
        // getCreatedFromResId gives the resource the background was loaded from, so icons are
        // compared by mipmap id.
        return shadowOf(item.findViewById(R.id.iv_image).getBackground()).getCreatedFromResId();
    }

    /**
     * Returns the index in the map's layer list, or -1 when the layer is absent; the tests compare
     * two indexes to check the layers' order.
     */
    static int layerIndex(ZXMap map, String id) {
        List<Layer> layers = map.getLayers();
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void layersPopupSwitchesBaseMapAndYearAndManagesThematicLayers() throws Exception {
        Activity main = openMainAsAdmin();
        ZXMap map = map(main);
        // The first topic is added first, so the layers popup has thematic rows to manage.
        tap(main, TOOLS, 1);
        tap(popup(), R.id.rv_map_theme, 0);

        tap(main, TOOLS, 0);
        View layers = popup();
        assertEquals(Arrays.asList("影像底图", "矢量底图"), texts(layers.findViewById(R.id.rv_layer)));
        // Choosing the vector base map loads base_style_2 in place of the year style
        // base_style_10, and puts base_vec before the topic layer in the layer list.
        tap(layers, R.id.rv_layer, 1);
        assertTrue(map.isStyleExist("base_style_2"));
        assertFalse(map.isStyleExist("base_style_10"));
        assertTrue(layerIndex(map, "base_vec") < layerIndex(map, "topic_bmfw_wd"));

        tap(main, TOOLS, 0);
        tap(layers, R.id.rv_layer, 0);
        assertTrue(map.isStyleExist("base_style_11"));
        // Touching the year bar at x 0 moves it to its first stop: the toast shows the year 2018,
        // and the base style switches from base_style_11 to base_style_10.
        touch(layers.findViewById(R.id.sb_layer), 0, 10);
        assertEquals("2018", ShadowToast.getTextOfLatestToast());
        assertTrue(map.isStyleExist("base_style_10"));
        assertFalse(map.isStyleExist("base_style_11"));

        RecyclerView styles = layers.findViewById(R.id.recyclerview);
        // Each thematic row gives an empty string from a shown but empty text view, followed by
        // its name.
        assertEquals(Arrays.asList("", "便民服务网点", "", "公共厕所"), texts(styles));
        // The alpha box shows the opacity bars; touching the middle of the first row's bar, at x =
        // width / 2, sets its layer's circle-opacity to 0.5.
        layers.findViewById(R.id.cb_alpha).performClick();
        AppRunner.settle(300);
        View bar = styles.getChildAt(0).findViewById(R.id.seekbar);
        touch(bar, bar.getWidth() / 2f, 10);
        assertTrue(map.getLayers().get(layerIndex(map, "topic_bmfw_wd")).toString().contains("circle-opacity: 0.5"));
        // the bar moved while a row is unchecked gives the opacity it is shown with when checked
        View toilets = styles.getChildAt(1);
        toilets.findViewById(R.id.cb_show).performClick();
        // The first bar's width is reused to touch the middle of the second row's bar.
        touch(toilets.findViewById(R.id.seekbar), bar.getWidth() / 2f, 10);
        toilets.findViewById(R.id.cb_show).performClick();
        AppRunner.settle(300);
        assertTrue(map.getLayers().get(layerIndex(map, "topic_bmfw_cs")).toString().contains("opacity: 0.5"));

        // Deleting one row removes its style and its row, and the badge inside tool 0 drops to 1.
        styles.getChildAt(0).findViewById(R.id.iv_del).performClick();
        AppRunner.settle(300);
        assertFalse(map.isStyleExist("topic_bmfw_wd"));
        assertEquals(Arrays.asList("", "公共厕所"), texts(styles));
        assertEquals(Arrays.asList("1"), texts(((RecyclerView) main.findViewById(TOOLS)).getChildAt(0)));
        // Delete all removes the last style, hides the style container and leaves no shown text in
        // the badge.
        layers.findViewById(R.id.btn_delete_all).performClick();
        AppRunner.settle(300);
        assertFalse(map.isStyleExist("topic_bmfw_cs"));
        assertEquals(View.GONE, layers.findViewById(R.id.rl_style_container).getVisibility());
        assertEquals(Arrays.asList(), texts(((RecyclerView) main.findViewById(TOOLS)).getChildAt(0)));
    }

    @Test
    public void topicsPopupTogglesTopicLayersAndOpensTopicPage() throws Exception {
        Activity main = openMainAsAdmin();
        ZXMap map = map(main);
        tap(main, TOOLS, 1);
        View topics = popup();
        assertEquals(Arrays.asList("便民服务", "教育资源", "社区简介", "社区服务", "720全景"), texts(topics));

        // Position 1 toggles: the first tap adds its style and sets the badge to 1, and the second
        // tap removes the style.
        tap(topics, R.id.rv_map_theme, 1);
        assertTrue(map.isStyleExist("topic_jyzy_xx"));
        assertEquals(Arrays.asList("1"), texts(((RecyclerView) main.findViewById(TOOLS)).getChildAt(0)));
        tap(topics, R.id.rv_map_theme, 1);
        assertFalse(map.isStyleExist("topic_jyzy_xx"));

        // Position 2 opens ShowTopicsHtmlActivity with its title and page URL instead of adding a
        // layer.
        tap(topics, R.id.rv_map_theme, 2);
        Activity page = AppRunner.startNext(main);
        assertTrue(page instanceof ShowTopicsHtmlActivity);
        assertEquals("解放碑街道简介", ((TextView) page.findViewById(R.id.tv_topics_name)).getText().toString());
        assertEquals("http://business.example/zhsq_business/topics/jfb.html", ((WebView) page.findViewById(R.id.web_topics)).getUrl());
    }

    @Test
    public void statisticsOfDrawnPolygonShowsCountsAndSumsPerKind() throws Exception {
        Activity main = openMainAsAdmin();
        // Item 0 is ticked, and the ring's four corners span 0.035 degrees of longitude by 0.015
        // degrees of latitude.
        drawStatistics(main, new int[]{0}, new double[][]{{29.55, 106.545}, {29.55, 106.58}, {29.565, 106.58}, {29.565, 106.545}});

        // Waits up to 10000 ms for the result dialog.
        AppRunner.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        AppRunner.settle(300);
        // The dialog lists its title, the kind with its count, and the sums with two decimals.
        assertEquals(Arrays.asList("统计结果", "小学(个数:2)", "学生人数:3170.00", "教职工人数:198.00"),
                texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void statisticsWithoutItemOrWithoutFeaturesInPolygonSaySo() throws Exception {
        Activity main = openMainAsAdmin();
        // With nothing ticked and no corners, the commit alone answers with the toast for no
        // indicator chosen.
        drawStatistics(main, new int[0], new double[0][]);
        assertEquals("暂未选择统计指标", ShadowToast.getTextOfLatestToast());

        // Items 0 and 1 with a triangle south-west of the first test's ring: the toast says the
        // area holds no features.
        drawStatistics(main, new int[]{0, 1}, new double[][]{{29.45, 106.45}, {29.45, 106.5}, {29.5, 106.5}});
        AppRunner.until(() -> "当前范围无统计要素".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void measureShowsLengthAndAreaOfTappedPoints() throws Exception {
        Activity main = openMainAsAdmin();
        View measure = main.findViewById(R.id.map_measure_view);
        tap(main, TOOLS, 3);
        assertTrue(measure.isShown());

        tapMap(main, 29.55, 106.55);
        tapMap(main, 29.56, 106.55);
        // Two points 0.01 degrees of latitude apart, at about 111 km per degree, give 1.11 km.
        assertEquals("长度：1.11公里", texts(measure).get(0));
        tapMap(main, 29.55, 106.56);
        // The third point lies 0.01 degrees east of the first, so the path gains about 1.47 km for
        // roughly 2.58 km in all, and an area line is added that is checked only by its leading
        // digits.
        assertTrue(texts(measure).get(0).startsWith("长度：2.58公里\n面积：5377"));
        // Tapping tool 3 again closes the measure view.
        tap(main, TOOLS, 3);
        assertFalse(measure.isShown());
    }

    @Test
    public void mapButtonsSwitchWholeAndLocalViewTiltAndLocate() throws Exception {
        Activity main = openMainAsAdmin();
        ZXMap map = map(main);
        tap(main, R.id.map_recyclerview, 0);
        int first = icon(main, 0);
        tap(main, R.id.map_recyclerview, 0);
        // The icon is read after one tap and after a second, and the two readings must be the
        // whole and local icons in either order, so the check does not depend on the starting
        // state.
        assertEquals(new HashSet<>(Arrays.asList(R.mipmap.map_all, R.mipmap.map_local)), new HashSet<>(Arrays.asList(first, icon(main, 0))));

        tap(main, R.id.map_recyclerview, 1);
        // Button 1 tilts the camera to 60 degrees and shows the 2D icon; a second tap returns the
        // tilt to 0 and shows the 3D icon.
        assertEquals(60, map.getCameraPosition().tilt, 0.01);
        assertEquals(R.mipmap.navbar_ic_map_2d, icon(main, 1));
        tap(main, R.id.map_recyclerview, 1);
        assertEquals(0, map.getCameraPosition().tilt, 0.01);
        assertEquals(R.mipmap.navbar_ic_map_3d, icon(main, 1));

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(29.563);
        here.setLongitude(106.5516);
        here.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The fine-location permission and a GPS fix stamped with the current time are set on the
        // shadow location manager before the locate button is tapped.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        tap(main, R.id.map_recyclerview, 2);
        // The camera must centre on the fix within 1e-6 degrees, and the location layer must be
        // added.
        assertEquals(29.563, map.getCameraPosition().target.getLatitude(), 1e-6);
        assertEquals(106.5516, map.getCameraPosition().target.getLongitude(), 1e-6);
        assertTrue(map.isLayerExist("location_layer"));
    }

    @Test
    public void aMapButtonHolderCollapsedForAHiddenButtonShowsAVisibleOneAtFullSize() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // The first button is GONE and the second VISIBLE, both created with 0 as the entries'
        // third argument.
        NavBarMapAdapter adapter = new NavBarMapAdapter(Arrays.asList(
                new NavBarItemEntity(Constants.NavBarTag.Full, View.GONE, 0, R.mipmap.map_local),
                new NavBarItemEntity(Constants.NavBarTag.Location, View.VISIBLE, 0, R.mipmap.navbar_ic_map_location)));
        BaseViewHolder holder = adapter.onCreateViewHolder(list, 0);
        int width = holder.itemView.getLayoutParams().width;
        adapter.onBindViewHolder(holder, 0);
        // One holder is bound first to the hidden button and then to the shown one, as recycling
        // does; its width must be back to the width it had when created.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(width, holder.itemView.getLayoutParams().width);
    }

    @Test
    public void peripheryAndUserButtonsOpenTheirScreens() throws Exception {
        Activity main = openMainAsAdmin();
        main.findViewById(R.id.ll_map_around).performClick();
        // The around button starts PeripheryActivity. Each check takes the started intent off the
        // queue, so the next check sees only the activity that tool 4 starts.
        assertEquals(PeripheryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main, TOOLS, 4);
        assertEquals(UserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
