// Stand-in for the unavailable com.zx.zxmap map helper library, written from the app's calls;
// it works through the (also stand-in) com.zxmap.zxmapsdk map, which draws nothing.
package com.zx.zxmap.tool;

import com.zxmap.zxmapsdk.maps.ZXMap;
import com.zxmap.zxmapsdk.style.layers.Filter;
import com.zxmap.zxmapsdk.style.layers.Layer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Adds an extra filter (e.g. an area filter from MapTool.filter) to every layer of a style, on
 * top of the layer's own filter from the style document, and can put the own filters back.
 * One tool per map.
 */
public class FilterTool {
    private static final Map<ZXMap, FilterTool> TOOLS = new WeakHashMap<>();

    private final ZXMap zxMap;
    /** Each layer's own filter, recorded the first time this tool changes it (null = none). */
    private final Map<Layer, Filter.Statement> ownFilters = new WeakHashMap<>();

    private FilterTool(ZXMap zxMap) {
        this.zxMap = zxMap;
    }

    public static synchronized FilterTool getInstance(ZXMap zxMap) {
        FilterTool tool = TOOLS.get(zxMap);
        if (tool == null) {
            tool = new FilterTool(zxMap);
            TOOLS.put(zxMap, tool);
        }
        return tool;
    }

    /**
     * Every layer of the style gets its own filter combined ("all") with {@code filter}; a null
     * filter leaves only the layer's own filter.
     */
    public void appendStyleFilter(String styleId, Filter.Statement filter) {
        for (Layer layer : layersOf(styleId)) {
            Filter.Statement own = ownFilter(layer);
            if (filter == null) {
                layer.setFilter(own);
            } else {
                layer.setFilter(own == null ? filter : Filter.all(own, filter));
            }
        }
    }

    /** Puts the style's layers back to their own filters, lifting anything appended. */
    public void recoveryStyleFilter(String styleId) {
        for (Layer layer : layersOf(styleId)) {
            layer.setFilter(ownFilter(layer));
        }
    }

    private Filter.Statement ownFilter(Layer layer) {
        if (!ownFilters.containsKey(layer)) {
            ownFilters.put(layer, layer.getFilter());
        }
        return ownFilters.get(layer);
    }

    private List<Layer> layersOf(String styleId) {
        List<Layer> result = new ArrayList<>();
        if (zxMap == null || styleId == null || !zxMap.isStyleExist(styleId)) {
            return result;
        }
        List<String> ids = zxMap.getLayerIdsById(styleId);
        for (Layer layer : zxMap.getLayers()) {
            if (ids.contains(layer.getId())) {
                result.add(layer);
            }
        }
        return result;
    }
}
