/*
 * Tests the statistics table at three levels under Robolectric. The first is end to end: items are
 * picked in the right-hand menu, the bar shows the last one, and the table opens and reloads when
 * another area is chosen. The second is the TableRecycler widget alone, scrolled sideways. The
 * third is HandleData, which turns nested JSON into a period list and TRItem rows, one value per
 * period. Whole tables are compared as the flat list of texts that NavBarFragmentTest.texts
 * returns, in reading order.
 */
package com.tortatix.zhsqd2c.ui.business.frame_table;

import static com.tortatix.zhsqd2c.ui.business.frame_navbar.NavBarFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tortatix.zhsqd2c.AppRunner;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.other.widget.table.TRItem;
import com.tortatix.zhsqd2c.other.widget.table.TableRecycler;
import com.tortatix.zhsqd2c.ui.business.Panels;
import com.tortatix.zhsqd2c.ui.business.frame_table.func.HandleData;
import com.zx.zxutils.util.ZXSystemUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TableFragmentTest {

    /** Taps the bar, lets the drawer's animation run its second, and waits for the table. */
    static void openTable(Activity main, String firstCell) {
        // Tapping the bar starts the drawer animation, and idleFor advances the main looper one
        // second so it can end.
        main.findViewById(R.id.rl_tr_title).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // until polls for up to 10 s for the first cell, since the table's data can arrive after
        // the animation.
        AppRunner.until(() -> texts(main.findViewById(R.id.tr_list)).contains(firstCell), 10000);
    }

    @Test
    public void tableOfItemsSelectedInTheMenuShowsYearsAndValuesAndReloadsForAnotherArea() throws Exception {
        Activity main = Panels.openMain();
        main.findViewById(R.id.btn_menu).performClick();
        Panels.idle(1000);
        // 地区生产总值 is the first row of its list, selected as the list opens; 人口统计 is tapped
        main.findViewById(R.id.cb_social_economy).performClick();
        Panels.tap(main, R.id.frame_view_menu, "地区生产总值");
        main.findViewById(R.id.cb_surface_data).performClick();
        Panels.tap(main, R.id.frame_view_menu, "人口分布");
        Panels.tap(main, R.id.frame_view_menu, "人口统计");
        assertEquals(Arrays.asList("常住人口", "2019", "重庆市", "常住人口：3124.32万人\n城镇化率：66.8%"), texts(main.findViewById(R.id.ll_tr_bar_data)));

        openTable(main, "重庆市");
        // The header row is the area name and then the years. Each group title row is padded with
        // one empty cell per year, and each field row has one value per year. "--" marks a year
        // without a value, such as the 2017 cell of 地区生产总值.
        assertEquals(Arrays.asList("重庆市", "2019", "2018", "2017", "地区生产总值", "", "", "",
                "地区生产总值(亿元)", "23605.77", "20363.19", "--", "人口统计", "", "", "",
                "常住人口(万人)", "3124.32", "3101.79", "3075.16", "城镇化率(%)", "66.80", "65.50", "64.08"), texts(main.findViewById(R.id.tr_list)));

        main.findViewById(R.id.ll_tr_back).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.btn_select_area).performClick();
        Panels.idle(1000);
        Panels.tap(main, R.id.frame_view_area, "渝中区");
        openTable(main, "渝中区");
        // For this area only two years exist. A group with no field rows gets a "暂无详情数据" row with
        // "--" under each year.
        assertEquals(Arrays.asList("渝中区", "2019", "2018", "地区生产总值", "", "", "暂无详情数据", "--", "--", "人口统计", "", "",
                "常住人口(万人)", "66.20", "66.00", "城镇化率(%)", "100.00", "100.00"), texts(main.findViewById(R.id.tr_list)));
    }

    @Test
    public void headerScrolledSidewaysKeepsItsValueCellsPlainAndReloadsToTheLeft() {
        // A bare Activity hosts the widget alone, with none of the app's screens.
        Activity activity = Robolectric.setupActivity(Activity.class);
        TableRecycler table = new TableRecycler(activity);
        activity.setContentView(table);
        List<String> years = new ArrayList<>();
        // Years 2019 down to 2006 give 14 columns, enough for the header to scroll sideways.
        for (int year = 2019; year > 2005; year--) {
            years.add(String.valueOf(year));
        }
        // An empty row list leaves only the header to check.
        table.loadData(years, new ArrayList<>(), "重庆市");
        // The header is the widget's first child; the looper idle then lets it lay out its cells.
        RecyclerView head = (RecyclerView) table.getChildAt(0);
        shadowOf(Looper.getMainLooper()).idle();
        // swiped left step by step: a value cell never gets the name cell's padding or tap
        for (int step = 0; step < 40; step++) {
            // Forty 20 dp steps move the header 800 dp, so cell views get recycled between the
            // name and value positions.
            head.scrollBy(ZXSystemUtil.dp2px(20), 0);
            for (int i = 0; i < head.getChildCount(); i++) {
                View cell = head.getChildAt(i);
                // Each cell on screen is either the name cell or has zero left padding and no
                // click listener. A view recycled from the name position must not carry its
                // padding or tap into a value cell.
                assertTrue(((TextView) cell).getText().equals("重庆市") || cell.getPaddingLeft() == 0 && !cell.hasOnClickListeners());
            }
        }

        table.loadData(years, new ArrayList<>(), "渝中区");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("渝中区", ((TextView) head.getChildAt(0)).getText().toString());
        // After a reload with a new name, the header is back at its left edge: the name cell comes
        // first at left 0.
        assertEquals(0, head.getChildAt(0).getLeft());
    }

    @Test
    public void quartersAreListedInOrderAndEachValueGoesUnderItsQuarter() throws Exception {
        HandleData data = new HandleData();
        data.handleMap(new JSONObject("{'3001':{'500000':{'year':['2019年3季度','2019年1季度'],"
                + "'2019年3季度':[{name:'就业',year:'2019年3季度',macroDataInfolist:[{mKey:'新增就业(万人)',mValue:'18.2'}]}],"
                + "'2019年1季度':[{name:'就业',year:'2019年1季度',macroDataInfolist:[{mKey:'新增就业(万人)',mValue:'17.5'}]}]}}}"));

        // The input lists the 3rd quarter before the 1st, yet the period list comes out in time
        // order.
        assertEquals(Arrays.asList("2019年1季度", "2019年3季度"), data.getYearList());
        // With an empty name map, the row title comes from the entries' own name field.
        TRItem row = data.getDataList(new HashMap<>()).get(0);
        assertEquals("就业", row.getTitle());
        // The values follow getYearList's order, so 17.5 sits under 1季度 and 18.2 under 3季度.
        assertEquals(Arrays.asList("17.5", "18.2"), row.getCellItems().get(0).getDatas());
    }

    @Test
    public void monthsAndQuartersOfSeveralYearsAreListedOldestFirst() throws Exception {
        HandleData months = new HandleData();
        months.handleMap(new JSONObject("{'3002':{'500000':{'year':['2019年10月','2019年2月','2019年1月'],'2019年10月':[]}}}"));
        // Months compare by number. A plain string sort would put "2019年10月" before "2019年1月",
        // because '0' sorts below '月'.
        assertEquals(Arrays.asList("2019年1月", "2019年2月", "2019年10月"), months.getYearList());
        HandleData quarters = new HandleData();
        quarters.handleMap(new JSONObject("{'3001':{'500000':{'year':['2019年1季度','2018年4季度','2018年3季度'],'2019年1季度':[]}}}"));
        // Quarters from several years sort by year first, so the two 2018 quarters precede
        // 2019年1季度.
        assertEquals(Arrays.asList("2018年3季度", "2018年4季度", "2019年1季度"), quarters.getYearList());
    }

    @Test
    public void valuesKeepTheirCellsWithoutANameOrAYearsArrayAndWithFieldNamesSharingAStart() throws Exception {
        HandleData data = new HandleData();
        // Key 3003 has no name and two field names where one begins the other. Key 3004 lists a
        // year, 2020, that has no entries, and key 3005 has no year array at all.
        data.handleMap(new JSONObject("{'3003':{'500000':{'year':['2019'],'2019':[{year:'2019',macroDataInfolist:"
                + "[{mKey:'人口',mValue:'3124'},{mKey:'人口密度',mValue:'379'}]}]}},"
                + "'3004':{'500000':{'year':['2020','2019'],'2019':[{name:'就业',year:'2019',macroDataInfolist:[{mKey:'新增就业',mValue:'75'}]}]}},"
                + "'3005':{'500000':{}}}"));
        HashMap<String, String> names = new HashMap<>();
        // The names map supplies the title for 3003, whose entries carry no name of their own.
        names.put("3003", "人口统计");

        List<TRItem> rows = data.getDataList(names);
        // The columns are 2020 then 2019, so every data list starts with a 2020 slot.
        assertEquals(Arrays.asList("2020", "2019"), data.getYearList());
        assertEquals("人口统计", rows.get(0).getTitle());
        // No entry gives a 2020 value, so the first slot is "--". 人口 and 人口密度 keep separate cells,
        // 1 and 2, even though one name begins the other.
        assertEquals(Arrays.asList("--", "3124"), rows.get(0).getCellItems().get(1).getDatas());
        assertEquals(Arrays.asList("--", "379"), rows.get(0).getCellItems().get(2).getDatas());
        // The second row belongs to 3004; its 2019 value lands in the second slot, under 2019.
        assertEquals(Arrays.asList("--", "75"), rows.get(1).getCellItems().get(1).getDatas());
    }
}
