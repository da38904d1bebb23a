/*
 * Exercises the theme menu of the main screen. Two category tabs sit over a view pager, and each
 * hot item lists detail rows that add a map style, select statistics for the table, open an HTML
 * page, or download a zip and open a page or PDF from it. openHot is the common entry: it opens
 * the menu, picks the tab and the hot item, and returns the main activity so the test can tap
 * rows. selected and layerCount read back a row's highlight and the nav bar's layers badge. The
 * last test binds the detail adapter directly to check a recycled holder.
 */
package com.tortatix.zhsqd2c.ui.business.frame_menu;

import static com.tortatix.zhsqd2c.ui.business.Panels.find;
import static com.tortatix.zhsqd2c.ui.business.Panels.idle;
import static com.tortatix.zhsqd2c.ui.business.Panels.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tortatix.zhsqd2c.AppRunner;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.app.Constants;
import com.tortatix.zhsqd2c.ui.business.Panels;
import com.tortatix.zhsqd2c.ui.business.frame_menu.adapter.MenuHotExpandAdpter;
import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.DetailsEntity;
import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.MenuExpandBean;
import com.tortatix.zhsqd2c.ui.map.func.manger.DataManger;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {

    /** The main screen with the theme menu open on the hot item of this text. */
    public static Activity openHot(String tab, String hot) throws Exception {
        Activity main = Panels.openMain();
        main.findViewById(R.id.btn_menu).performClick();
        idle(1000);
        // Any tab text other than the planning one picks the surface-data tab.
        main.findViewById(tab.equals("规划") ? R.id.cb_kinds_planning : R.id.cb_surface_data).performClick();
        tap(main, R.id.frame_view_menu, hot);
        return main;
    }

    public static boolean selected(Activity main, String row) {
        View bg = find(main.findViewById(R.id.rv_menu_hot_detail), row).findViewById(R.id.ll_item_bg);
        // A row counts as selected when its item background is a ColorDrawable of the gray colour;
        // the cast assumes that drawable type.
        return ((ColorDrawable) bg.getBackground()).getColor() == ContextCompat.getColor(main, R.color.gray);
    }

    /** The badge of the nav bar's layers button. */
    static TextView layerCount(Activity main) {
        return main.findViewById(R.id.frame_view_navi).findViewById(R.id.tv_count);
    }

    @Test
    public void tabsShowTheGroupsAndThemesOfTheirCategory() throws Exception {
        Activity main = Panels.openMain();
        View menu = main.findViewById(R.id.frame_view_menu);
        main.findViewById(R.id.btn_menu).performClick();
        idle(1000);

        assertNotNull(find(menu, "[人口与社区]"));
        assertNotNull(find(menu, "社区服务设施"));
        menu.findViewById(R.id.cb_kinds_planning).performClick();
        idle(500);

        // Planning is page 1 of the pager, and its check box becomes checked while the
        // surface-data box is cleared, so the boxes act as exclusive tabs.
        assertEquals(1, ((ViewPager) menu.findViewById(R.id.viewpager)).getCurrentItem());
        assertNotNull(find(menu, "[城乡规划]"));
        assertTrue(((CheckBox) menu.findViewById(R.id.cb_kinds_planning)).isChecked());
        assertFalse(((CheckBox) menu.findViewById(R.id.cb_surface_data)).isChecked());
    }

    @Test
    public void styleRowAddsItsLayerAndTappingAgainRemovesIt() throws Exception {
        Activity main = openHot("地表", "人口分布");

        // the first row is opened with the list
        assertEquals(View.VISIBLE, main.findViewById(R.id.framelayout).getVisibility());
        assertTrue(Panels.map(main).isStyleExist("B0101001"));
        assertTrue(selected(main, "常住人口分布"));
        // The badge counts the added layers, here one; when the count drops to zero the badge
        // becomes INVISIBLE rather than showing 0.
        assertEquals("1", layerCount(main).getText().toString());

        tap(main, R.id.frame_view_menu, "常住人口分布");

        assertFalse(Panels.map(main).isStyleExist("B0101001"));
        assertFalse(selected(main, "常住人口分布"));
        assertEquals(View.INVISIBLE, layerCount(main).getVisibility());
    }

    @Test
    public void statisticsRowIsSelectedForTheTable() throws Exception {
        Activity main = openHot("地表", "人口分布");

        tap(main, R.id.frame_view_menu, "人口统计");

        assertTrue(selected(main, "人口统计"));
        // The statistics row's style goes into DataManger's set, and the table frame is shown for
        // it.
        assertTrue(DataManger.getInstance().isStyleIn("B0101002"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.frame_view_table).getVisibility());
    }

    @Test
    public void htmlRowOpensItsPage() throws Exception {
        Activity main = openHot("地表", "人口分布");

        tap(main, R.id.frame_view_menu, "人口普查公报");

        Activity html = AppRunner.startNext(main);
        // The page activity gets the row's name as its title and loads the row's page URL.
        assertEquals("人口普查公报", ((TextView) html.findViewById(R.id.tv_html_name)).getText().toString());
        assertEquals("http://business.example/zhsq_business/serviceMap/html/census.html",
                ((com.tencent.smtt.sdk.WebView) html.findViewById(R.id.web_html)).getUrl());
    }

    @Test
    public void fileRowDownloadsItsZipAndOpensThePageInside() throws Exception {
        Activity main = openHot("规划", "规划文件");

        tap(main, R.id.frame_view_menu, "城市总体规划说明");

        Activity page = AppRunner.startNext(main);
        assertEquals("城市总体规划说明", ((TextView) page.findViewById(R.id.tv_html_name)).getText().toString());
        // The zip is unpacked into the cache path, and the page inside is loaded by file URL.
        assertEquals("file://" + new File(Constants.getCachePath(), "city_plan.html").getPath(),
                ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.web_html)).getUrl());
        // the unzipping notice is gone from the map screen
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void fileCheckReusesAnUnchangedCopyAndReplacesAChangedOne() throws Exception {
        Activity main = openHot("规划", "规划文件");
        // The downloaded copy lands at plan/detail_plan.zip under the zip path; its length after
        // the first open is the size the server sends.
        File zip = new File(Constants.getZipPath(), "plan/detail_plan.zip");
        tap(main, R.id.frame_view_menu, "控制性详细规划图则");
        Activity pdf = AppRunner.startNext(main);
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.pdf_view).getVisibility());
        // A PDF row shows the PDF view and hides the web view container in the same page activity.
        assertEquals(View.GONE, pdf.findViewById(R.id.rl_x5_webview).getVisibility());
        long served = zip.length();

        // the same bytes: the check answers 304 and the copy is opened as it is
        assertTrue(zip.setLastModified(1000));
        tap(main, R.id.frame_view_menu, "控制性详细规划图则");
        AppRunner.startNext(main);
        assertEquals(1000, zip.lastModified());

        // other bytes: the check sends the file again
        Files.write(zip.toPath(), "changed".getBytes());
        // The file now holds the 7 bytes of the word changed; after the check its length is back
        // to served, so the file was sent again.
        tap(main, R.id.frame_view_menu, "控制性详细规划图则");
        assertEquals(View.VISIBLE, AppRunner.startNext(main).findViewById(R.id.pdf_view).getVisibility());
        assertEquals(served, zip.length());
    }

    @Test
    public void detailTreeFoldsAndFollowsTheChosenArea() throws Exception {
        Activity main = openHot("地表", "社区服务设施");
        View detail = main.findViewById(R.id.rv_menu_hot_detail);
        assertNotNull(find(detail, "社区服务中心"));
        // Before an area is chosen, the tree shows the general facility rows but not the row that
        // belongs to the district chosen below.
        assertNull(find(detail, "解放碑商圈便民统计"));

        find(detail, "社区服务设施").findViewById(R.id.ll_arrow).performClick();
        idle(500);
        // The group row's arrow folds its children out of the list, and a second click brings them
        // back.
        assertNull(find(detail, "社区服务中心"));
        find(detail, "社区服务设施").findViewById(R.id.ll_arrow).performClick();
        idle(500);
        assertNotNull(find(detail, "社区服务中心"));

        main.findViewById(R.id.btn_select_area).performClick();
        idle(1000);
        tap(main, R.id.frame_view_area, "渝中区");
        // Choosing the district in the area drawer adds that district's row to the open tree.
        assertNotNull(find(detail, "解放碑商圈便民统计"));
    }

    @Test
    public void aRecycledRowWithoutCityFiguresShowsNoneOfTheRowBefore() {
        Context context = RuntimeEnvironment.getApplication();
        List<MenuExpandBean> rows = new ArrayList<>();
        // Two rows: the first has a cityTarget text, and the second's target has only a year; Gson
        // accepts these unquoted keys and single-quoted values.
        for (String row : new String[]{"{name:'人口统计',target:[{cityTarget:'常住人口：3124.32万人'}]}", "{name:'就业统计',target:[{year:'2019'}]}"}) {
            rows.add(new MenuExpandBean(new ArrayList<>(), false, false, new Gson().fromJson(row, DetailsEntity.class)));
        }
        MenuHotExpandAdpter adapter = new MenuHotExpandAdpter(context, rows, false);
        // One holder, created with a bare FrameLayout parent and view type 0, is reused for both
        // positions, as a recycled row would be.
        MenuHotExpandAdpter.MyHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // The second binding must clear the city text rather than keep the first row's figure.
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.tv_city_target)).getText().toString());
    }
}
