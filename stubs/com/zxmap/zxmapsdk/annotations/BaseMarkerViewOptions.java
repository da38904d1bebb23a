// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.annotations;

import com.zxmap.zxmapsdk.geometry.LatLng;

/**
 * Options describing a view marker. Subclasses return themselves from {@link #getThis()} and,
 * from {@link #getMarker()}, the one marker they describe (the same instance on every call):
 * {@code ZXMap.addMarker(options)} adds exactly that marker.
 *
 * @param <U> the marker type built
 * @param <T> the concrete options type, returned by the fluent setters
 */
public abstract class BaseMarkerViewOptions<U extends MarkerView, T extends BaseMarkerViewOptions<U, T>> {
    LatLng position;
    String title;
    Icon icon;
    float alpha = 1f;
    boolean flat;

    public T position(LatLng position) {
        this.position = position;
        return getThis();
    }

    public T title(String title) {
        this.title = title;
        return getThis();
    }

    public T icon(Icon icon) {
        this.icon = icon;
        return getThis();
    }

    public T alpha(float alpha) {
        this.alpha = alpha;
        return getThis();
    }

    public T flat(boolean flat) {
        this.flat = flat;
        return getThis();
    }

    public abstract T getThis();

    public abstract U getMarker();
}
