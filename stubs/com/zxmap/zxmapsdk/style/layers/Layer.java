// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.style.layers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A map layer: an id, the id of the source it draws (none for a background), its properties by
 * style-spec name, a filter and a zoom range. Nothing is drawn; the state is kept for the map's
 * queries and for callers to read back.
 */
public abstract class Layer {
    private final String id;
    private final String sourceId;
    private final Map<String, PropertyValue<?>> properties = new LinkedHashMap<>();
    private Filter.Statement filter;
    private float minZoom = 0f;
    private float maxZoom = 24f;

    protected Layer(String id, String sourceId) {
        this.id = id;
        this.sourceId = sourceId;
    }

    public String getId() {
        return id;
    }

    /** Used by the stand-in's own code. */
    public String getSourceId() {
        return sourceId;
    }

    public void setProperties(PropertyValue<?>... properties) {
        if (properties == null) {
            return;
        }
        for (PropertyValue<?> p : properties) {
            if (p != null) {
                this.properties.put(p.name, p);
            }
        }
    }

    /** Shows or hides the layer (the "visibility" layout property). */
    public void setVisible(boolean visible) {
        setProperties(new PropertyValue<>("visibility", visible ? "visible" : "none"));
    }

    /** Used by the stand-in's own code. */
    @SuppressWarnings("unchecked")
    public PropertyValue<String> getVisibility() {
        PropertyValue<?> p = properties.get("visibility");
        if (p == null || !(p.value instanceof String)) {
            return new PropertyValue<>("visibility", "visible");
        }
        return (PropertyValue<String>) p;
    }

    /** Used by the stand-in's own code (com.zx.zxmap's FilterTool). */
    public void setFilter(Filter.Statement filter) {
        this.filter = filter;
    }

    /** Used by the stand-in's own code. */
    public Filter.Statement getFilter() {
        return filter;
    }

    /** Used by the stand-in's own code. */
    public float getMinZoom() {
        return minZoom;
    }

    /** Used by the stand-in's own code. */
    public void setMinZoom(float zoom) {
        this.minZoom = zoom;
    }

    /** Used by the stand-in's own code. */
    public float getMaxZoom() {
        return maxZoom;
    }

    /** Used by the stand-in's own code. */
    public void setMaxZoom(float zoom) {
        this.maxZoom = zoom;
    }

    @Override
    public String toString() {
        List<PropertyValue<?>> values = new ArrayList<>(properties.values());
        String name = getClass().getSimpleName();
        return (name.isEmpty() ? "Layer" : name) + "[id=" + id + ", source=" + sourceId + ", filter=" + filter
                + ", properties=" + values + "]";
    }
}
