/*
 * Drives the main screen's search bar under Robolectric. A keyword is set on the edit box and
 * submitted with the search editor action, results fill the search frame's RecyclerView, and
 * synthetic finger drags page through them. Each test works on the one Activity returned by
 * searchFor, so later steps see the list, camera and area state left by earlier ones. The tests
 * cover paging with a tap on a result, a fresh search after paging, and data results that open a
 * style, a folder or a file by their type.
 */
package com.tortatix.zhsqd2c.ui.business.frame_search;

import static com.tortatix.zhsqd2c.ui.business.Panels.find;
import static com.tortatix.zhsqd2c.ui.business.Panels.idle;
import static com.tortatix.zhsqd2c.ui.business.Panels.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.tortatix.zhsqd2c.AppRunner;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.ui.business.Panels;
import com.zxmap.zxmapsdk.camera.CameraPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /**
     * Returns the main Activity after the 1.5 second wait, so callers can read the first page of
     * results at once.
     */
    public static Activity searchFor(String keyword) throws Exception {
        Activity main = Panels.openMain();
        EditText edit = main.findViewById(R.id.edit_search);
        edit.setText(keyword);
        // Submitting through onEditorAction with IME_ACTION_SEARCH goes the way the keyboard's
        // search key does; setting the text only fills the box.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(1500);
        return main;
    }

    static RecyclerView results(Activity main) {
        // The lookup is scoped to frame_view_search, so only the search frame's list can match the
        // recyclerview id.
        return main.findViewById(R.id.frame_view_search).findViewById(R.id.recyclerview);
    }

    /** Finger drags on the result list: it scrolls to its end, then the pull container is pulled there. */
    public static void pull(Activity main, boolean up) {
        View spring = main.findViewById(R.id.springview);
        // Up drags run from 5 px above the bottom to 5 px below the top, a finger moving up; down
        // drags run the other way.
        int from = up ? spring.getHeight() - 5 : 5;
        int to = up ? 5 : spring.getHeight() - 5;
        boolean atEnd;
        do {
            // atEnd is read before the drag, so drags repeat until one starts with the list
            // already at its end. That last drag is the pull on the spring container itself.
            atEnd = !results(main).canScrollVertically(up ? 1 : -1);
            long t = SystemClock.uptimeMillis();
            // Every event shares downTime t, which makes them one gesture.
            spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, from, 0));
            for (int i = 1; i <= 30; i++) {
                // Thirty moves 10 ms apart; the float division gives even steps, and i = 30 lands
                // exactly on to. With a 600 px container, an up drag steps from 595 toward 5 by
                // about 19.7 px.
                spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 300, from + (to - from) * i / 30f, 0));
            }
            spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 310, MotionEvent.ACTION_UP, 300, to, 0));
            // The idle lets the scroll or page load settle before canScrollVertically is read
            // again.
            idle(1500);
        } while (!atEnd);
    }

    /** Opens the result list again after a tap on a result folded it. */
    static void reopen(Activity main) {
        main.findViewById(R.id.btn_expand).performClick();
        idle(500);
    }

    @Test
    public void keywordResultsPageAndATapGoesToTheResult() throws Exception {
        Activity main = searchFor("区");
        // The first page of this keyword holds exactly 10 results.
        assertEquals(10, results(main).getAdapter().getItemCount());
        assertNotNull(find(results(main), "渝中区"));

        // Pulling up loads the next page, where the numbered shape result must appear.
        pull(main, true);
        View shape = find(results(main), "1. 解放碑步行街区");
        assertNotNull(shape);
        shape.performClick();
        idle(1000);
        CameraPosition camera = Panels.map(main).getCameraPosition();
        // A tap on the shape moves the camera to zoom 16 over the shape's point, within the given
        // tolerances.
        assertEquals(16, camera.zoom, 0.01);
        assertEquals(106.577, camera.target.getLongitude(), 0.001);
        assertEquals(29.5575, camera.target.getLatitude(), 0.001);

        reopen(main);
        // Pulling down scrolls back to the top and pulls there, after which the district result
        // can be tapped.
        pull(main, false);
        tap(main, R.id.frame_view_search, "江北区");
        // Picking a district from the results sets the area button's label and adds area_layer to
        // the map.
        assertEquals("江北区", ((TextView) main.findViewById(R.id.btn_select_area)).getText().toString());
        assertTrue(Panels.map(main).isLayerExist("area_layer"));
    }

    @Test
    public void aNewSearchAfterPagingStartsAtItsFirstPage() throws Exception {
        Activity main = searchFor("区");
        // Two pulls leave the list two pages in, so the next search is the one that must begin
        // again from its first page.
        pull(main, true);
        pull(main, true);
        EditText edit = main.findViewById(R.id.edit_search);
        edit.setText("解放碑");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(1500);
        // The empty-result text must be absent and the first numbered result present; a search
        // that kept the old page number would fail one of these.
        assertNull(find(results(main), "暂无搜索结果"));
        assertNotNull(find(results(main), "1. 解放碑"));
    }

    @Test
    public void dataResultsOpenAsTheirTypeSays() throws Exception {
        Activity main = searchFor("社区服务");
        // The rb_data button switches the results to data items, which number exactly 2 for this
        // keyword.
        main.findViewById(R.id.rb_data).performClick();
        idle(1500);
        assertEquals(2, results(main).getAdapter().getItemCount());

        // a style: its layer is added
        tap(main, R.id.frame_view_search, "社区服务中心");
        assertTrue(Panels.map(main).isStyleExist("B0102001"));
        // a folder: the menu opens on it
        reopen(main);
        tap(main, R.id.frame_view_search, "社区服务设施");
        idle(1000);
        assertTrue(((DrawerLayout) main.findViewById(R.id.dl_map_drawer)).isDrawerOpen(Gravity.RIGHT));
        assertNotNull(find(main.findViewById(R.id.rv_menu_hot_detail), "社区卫生服务站"));

        // a file: its page opens
        EditText edit = main.findViewById(R.id.edit_search);
        edit.setText("规划说明");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(1500);
        tap(main, R.id.frame_view_search, "城市总体规划说明");
        // startNext returns the Activity that main started, here the file's page.
        Activity page = AppRunner.startNext(main);
        assertEquals("城市总体规划说明", ((TextView) page.findViewById(R.id.tv_html_name)).getText().toString());
    }
}
