/*
 * Checks how the population layer opened from the hot menu reacts to choosing an area, to the
 * first map button and to clearing all layers. The main screen is driven through the Panels and
 * MenuFragmentTest helpers, and results are read straight from the ZXMap's layers and the
 * DataManger singleton. filter turns a layer's filter into text, so the assertions can look for a
 * substring or for "null".
 */
package com.tortatix.zhsqd2c.ui.business;

import static com.tortatix.zhsqd2c.ui.business.Panels.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.ui.business.frame_menu.MenuFragmentTest;
import com.tortatix.zhsqd2c.ui.map.func.manger.DataManger;
import com.zxmap.zxmapsdk.maps.ZXMap;
import com.zxmap.zxmapsdk.style.layers.Layer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayerFilterTest {

    /** The filter of the style's layer, as text ("null" for none). */
    static String filter(ZXMap map, String style) {
        // Only the first layer id of the style is checked; an empty id list would throw here.
        String layerId = map.getLayerIdsById(style).get(0);
        for (Layer layer : map.getLayers()) {
            if (layer.getId().equals(layerId)) {
                return String.valueOf(layer.getFilter());
            }
        }
        // Reached when the id the style names is not among the map's layers, which fails the test
        // with that id.
        throw new AssertionError(layerId);
    }

    @Test
    public void localViewKeepsTheAreaWholeMapLiftsItAndClearingRemovesAllLayers() throws Exception {
        Activity main = MenuFragmentTest.openHot("地表", "人口分布");
        ZXMap map = Panels.map(main);
        main.findViewById(R.id.btn_select_area).performClick();
        idle(1000);
        Panels.tap(main, R.id.frame_view_area, "渝中区");
        // After 渝中区 is chosen, the layer's filter text must contain "500103".
        assertTrue(filter(map, "B0101001").contains("500103"));

        RecyclerView mapButtons = main.findViewById(R.id.map_recyclerview);
        // The first map button toggles: one click drops the filter, so its text becomes "null",
        // and a second click brings the area filter back.
        mapButtons.getChildAt(0).performClick();
        idle(500);
        assertEquals("null", filter(map, "B0101001"));
        mapButtons.getChildAt(0).performClick();
        idle(500);
        assertTrue(filter(map, "B0101001").contains("500103"));

        ((RecyclerView) main.findViewById(R.id.frame_recyclerview)).getChildAt(0).performClick();
        idle(500);
        // The delete-all button sits in the popup that the first layer row opens, so it is found
        // through the latest popup window rather than the activity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_delete_all).performClick();
        idle(500);
        // Clearing must remove the style from the map, empty DataManger's style list and unselect
        // 常住人口分布 in the menu.
        assertFalse(map.isStyleExist("B0101001"));
        assertTrue(DataManger.getInstance().getStyleIds().isEmpty());
        assertFalse(MenuFragmentTest.selected(main, "常住人口分布"));
    }
}
