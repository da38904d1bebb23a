/*
 * Checks the area chooser in the main screen's left drawer. A long press on a district or town
 * opens its next level, a plain tap selects the area and draws its outline layer on the map, and
 * the delete-all button returns to the city level. The tests go through the shared Panels helpers
 * and read the chooser's grids by their adapter item counts.
 */
package com.tortatix.zhsqd2c.ui.business.frame_area;

import static com.tortatix.zhsqd2c.ui.business.Panels.find;
import static com.tortatix.zhsqd2c.ui.business.Panels.idle;
import static com.tortatix.zhsqd2c.ui.business.Panels.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.ui.business.Panels;
import com.zxmap.zxmapsdk.maps.ZXMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AreaFragmentTest {

    /**
     * Counts through the adapter rather than through child views, so rows that are not laid out
     * still count.
     */
    private static int count(View area, int grid) {
        return ((RecyclerView) area.findViewById(grid)).getAdapter().getItemCount();
    }

    @Test
    public void choosingAnAreaDrawsItAndResetReturnsToTheFirst() throws Exception {
        Activity main = Panels.openMain();
        ZXMap map = Panels.map(main);
        View area = main.findViewById(R.id.frame_view_area);
        TextView areaButton = main.findViewById(R.id.btn_select_area);
        DrawerLayout drawer = main.findViewById(R.id.dl_map_drawer);

        areaButton.performClick();
        idle(1000);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        assertEquals("重庆市", ((TextView) area.findViewById(R.id.cb_one)).getText().toString());
        // A long press opens the district's town level; a plain tap would select the district
        // instead.
        find(area, "渝中区").performLongClick();
        idle(1500);
        tap(main, R.id.frame_view_area, "解放碑街道");

        assertTrue(map.isLayerExist("area_layer"));
        assertEquals("解放碑街道", areaButton.getText().toString());
        // Choosing a town unchecks the top city box; reset checks it again, closes the drawer and
        // hides the town grid.
        assertFalse(((CheckBox) area.findViewById(R.id.cb_one)).isChecked());

        area.findViewById(R.id.btn_delete_all).performClick();
        idle(1500);

        assertFalse(map.isLayerExist("area_layer"));
        assertEquals("重庆市", areaButton.getText().toString());
        assertTrue(((CheckBox) area.findViewById(R.id.cb_one)).isChecked());
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertEquals(View.GONE, area.findViewById(R.id.rv_area_town).getVisibility());
    }

    @Test
    public void levelsOpenByLongPressAndMoreShowsTheRest() throws Exception {
        Activity main = Panels.openMain();
        View area = main.findViewById(R.id.frame_view_area);

        // The district adapter holds 9 items before the more entry is tapped and 10 after it.
        assertEquals(9, count(area, R.id.rv_area_district));
        tap(main, R.id.frame_view_area, "更多...");
        assertEquals(10, count(area, R.id.rv_area_district));

        find(area, "渝中区").performLongClick();
        idle(1500);
        // Opening a district brings the district list back to 9 items, and its 3 towns fill the
        // town grid.
        assertEquals(9, count(area, R.id.rv_area_district));
        assertEquals(3, count(area, R.id.rv_area_town));
        find(area, "解放碑街道").performLongClick();
        idle(1500);
        assertEquals(2, count(area, R.id.rv_area_rural));
        assertEquals(View.VISIBLE, area.findViewById(R.id.rv_area_rural).getVisibility());

        tap(main, R.id.frame_view_area, "渝中区");
        assertTrue(Panels.map(main).isLayerExist("area_layer"));
        // A second tap on the same district removes the layer again, so tapping toggles the
        // selection.
        tap(main, R.id.frame_view_area, "渝中区");
        assertFalse(Panels.map(main).isLayerExist("area_layer"));

        // a district without towns lists none, not the previous district's
        find(area, "沙坪坝区").performLongClick();
        idle(1500);
        assertEquals(0, count(area, R.id.rv_area_town));
    }
}
