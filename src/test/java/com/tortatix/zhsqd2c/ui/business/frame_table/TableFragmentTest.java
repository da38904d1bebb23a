package com.tortatix.zhsqd2c.ui.business.frame_table;

import static com.tortatix.zhsqd2c.ui.business.frame_navbar.NavBarFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.tortatix.zhsqd2c.AppRunner;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.other.widget.table.TRItem;
import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.DetailsEntity;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.NavBarFragmentTest;
import com.tortatix.zhsqd2c.ui.business.frame_table.func.HandleData;
import com.tortatix.zhsqd2c.ui.map.MapFragment;
import com.tortatix.zhsqd2c.ui.map.func.listener.MapFuncListener;
import com.tortatix.zhsqd2c.ui.map.func.manger.DataManger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class TableFragmentTest {

    /** Selects a statistics item as a tap on it in the menu does: kept under its data id, then the table refreshed. */
    static void select(MapFragment map, String json) {
        DetailsEntity item = new Gson().fromJson(json, DetailsEntity.class);
        DataManger.getInstance().putStyle(item.getTarget().get(0).getDataId(), item);
        map.onDetailsDataRefresh(true);
    }

    /** Taps the bar, lets the drawer's animation run its second, and waits for the table. */
    static void openTable(Activity main, String firstCell) {
        main.findViewById(R.id.rl_tr_title).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRunner.until(() -> texts(main.findViewById(R.id.tr_list)).contains(firstCell), 10000);
    }

    @Test
    public void tableOfSelectedItemsShowsYearsAndValuesAndReloadsForAnotherArea() throws Exception {
        Activity main = NavBarFragmentTest.openMainAsAdmin();
        MapFragment map = (MapFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.fl_main);
        select(map, "{id:'m1',name:'人口',type:12,target:[{dataId:'2001',name:'常住人口',areaname:'重庆市',year:'2019'}]}");
        select(map, "{id:'m2',name:'经济',type:12,target:[{dataId:'2002',name:'地区生产总值',areaname:'重庆市',year:'2019',cityTarget:'23605.77亿元'}]}");
        AppRunner.settle(300);
        assertEquals(Arrays.asList("地区生产总值", "2019", "重庆市", "23605.77亿元"), texts(main.findViewById(R.id.ll_tr_bar_data)));

        openTable(main, "重庆市");
        assertEquals(Arrays.asList("重庆市", "2019", "2018", "2017", "人口", "", "", "",
                "常住人口(万人)", "3124.32", "3101.79", "3075.16", "城镇化率(%)", "66.80", "65.50", "64.08",
                "经济", "", "", "", "地区生产总值(亿元)", "23605.77", "20363.19", "--"), texts(main.findViewById(R.id.tr_list)));

        main.findViewById(R.id.ll_tr_back).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        map.onAreaChanged("500103", "渝中区", 2, MapFuncListener.ChangeType.AllChange);
        map.onDetailsDataRefresh(false);
        openTable(main, "渝中区");
        assertEquals(Arrays.asList("渝中区", "2019", "2018", "人口", "", "", "常住人口(万人)", "66.20", "66.00",
                "城镇化率(%)", "100.00", "100.00", "经济", "", "", "暂无详情数据", "--", "--"), texts(main.findViewById(R.id.tr_list)));
    }

    @Test
    public void quartersAreListedInOrderAndEachValueGoesUnderItsQuarter() throws Exception {
        HandleData data = new HandleData();
        data.handleMap(new JSONObject("{'3001':{'500000':{'year':['2019年3季度','2019年1季度'],"
                + "'2019年3季度':[{name:'就业',year:'2019年3季度',macroDataInfolist:[{mKey:'新增就业(万人)',mValue:'18.2'}]}],"
                + "'2019年1季度':[{name:'就业',year:'2019年1季度',macroDataInfolist:[{mKey:'新增就业(万人)',mValue:'17.5'}]}]}}}"));

        assertEquals(Arrays.asList("2019年1季度", "2019年3季度"), data.getYearList());
        TRItem row = data.getDataList(new HashMap<>()).get(0);
        assertEquals("就业", row.getTitle());
        assertEquals(Arrays.asList("17.5", "18.2"), row.getCellItems().get(0).getDatas());
    }
}
