/*
 * Tests the 周边 screen reached from the main screen's nav bar. Each path (a hot keyword cell, a
 * category child, or text typed into the search box) must close the screen, leave the keyword in
 * the main screen's search field and put periphery_layer on the map. openPeriphery waits until
 * both lists hold their rows, and assertSearched does the shared checks, so each test only chooses
 * what to tap. Sessions start as tourist through SurveryListActivityTest.openMain.
 */
package com.tortatix.zhsqd2c.ui.business.act_periphery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortatix.zhsqd2c.AppRunner;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.ui.business.act_survery.SurveryListActivityTest;
import com.zxmap.zxmapsdk.maps.ZXMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeripheryActivityTest {

    /** The nav bar's "周边" on the main screen (the map first dragged a little), with the hot groups and the categories loaded. */
    static Activity openPeriphery(Activity main) throws Exception {
        View map = main.findViewById(R.id.map_view);
        // Waits until the map is ready, so that the drag below lands on a live map.
        SurveryListActivityTest.mapOf(map);
        // Down, move and up share downTime 0, with event times 0, 10 and 20 ms, and drag 37 by 61
        // pixels, moving the map off its first position before 周边 is tapped.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 137, 161, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 137, 161, 0));
        main.findViewById(R.id.ll_map_around).performClick();
        Activity periphery = AppRunner.startNext(main);
        RecyclerView hot = periphery.findViewById(R.id.rv_periphery);
        RecyclerView types = periphery.findViewById(R.id.rv_periphery_type);
        // The screen is expected to load two hot groups and three categories; checking rows before
        // this count is reached would race the requests.
        AppRunner.until(() -> hot.getChildCount() == 2 && types.getChildCount() == 3, 10000);
        return periphery;
    }

    /** Waits for the screen to close and the main screen's search to run the keyword. */
    static void assertSearched(Activity main, Activity periphery, String keyword) {
        // The screen finishing is the sign that it handed the keyword back, so the main screen's
        // state is read only after that.
        AppRunner.until(periphery::isFinishing, 10000);
        assertEquals(keyword, ((EditText) main.findViewById(R.id.edit_search)).getText().toString());
        ZXMap map = SurveryListActivityTest.mapOf(main.findViewById(R.id.map_view));
        assertTrue(map.isLayerExist("periphery_layer"));
    }

    @Test
    public void hotKeywordWithIconSearchesAroundMapCentre() throws Exception {
        Activity main = SurveryListActivityTest.openMain("tourist", null);
        Activity periphery = openPeriphery(main);

        ViewGroup group = (ViewGroup) ((RecyclerView) periphery.findViewById(R.id.rv_periphery)).getChildAt(0);
        assertEquals("热门", ((TextView) group.findViewById(R.id.tv_periphery_title)).getText().toString());
        RecyclerView cells = group.findViewById(R.id.rv_periphery_items);
        ImageView icon = cells.getChildAt(0).findViewById(R.id.iv_periphery_child_img);
        // The first hot cell is clicked only after its icon has loaded, so the tap hits a fully
        // bound cell that must search 美食.
        AppRunner.until(() -> icon.getDrawable() != null, 10000);
        cells.getChildAt(0).performClick();

        assertSearched(main, periphery, "美食");
    }

    @Test
    public void categoryChildAndTypedTextSearchToo() throws Exception {
        Activity main = SurveryListActivityTest.openMain("tourist", null);
        Activity periphery = openPeriphery(main);
        ViewGroup type = (ViewGroup) ((RecyclerView) periphery.findViewById(R.id.rv_periphery_type)).getChildAt(0);
        // The first category is 餐饮美食, and its second child cell is expected to search 小面.
        assertEquals("餐饮美食", ((TextView) type.findViewById(R.id.tv_periphery_title)).getText().toString());
        ((RecyclerView) type.findViewById(R.id.rv_item_periphery)).getChildAt(1).performClick();
        assertSearched(main, periphery, "小面");

        // The same main screen opens the periphery screen a second time, so this also shows that
        // it can be reopened after finishing.
        periphery = openPeriphery(main);
        EditText text = periphery.findViewById(R.id.et_periphery_search);
        text.setText("  加油站 ");
        // The spaces around the typed text are expected to be dropped: "  加油站 " searches as 加油站.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertSearched(main, periphery, "加油站");
    }
}
