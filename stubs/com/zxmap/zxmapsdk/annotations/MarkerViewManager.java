// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.annotations;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.zxmap.zxmapsdk.maps.ZXMap;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the view-marker adapters and the views they made. A marker view gets its view from the
 * most recently added adapter declared for its exact class (else for a superclass), with the
 * MapView as parent; the view is attached to the MapView at the marker's screen position, so its
 * click listeners work. {@link #update()} asks the adapters again, reusing each view.
 */
public class MarkerViewManager {
    private final ZXMap map;
    private final ViewGroup container;
    private final List<ZXMap.MarkerViewAdapter> adapters = new ArrayList<>();
    private final List<MarkerView> markers = new ArrayList<>();
    private final Map<MarkerView, View> views = new IdentityHashMap<>();
    private boolean waitingForRenderInvoke;

    /** Made by ZXMap, one per map. */
    public MarkerViewManager(ZXMap map, ViewGroup container) {
        this.map = map;
        this.container = container;
    }

    public void addMarkerViewAdapter(ZXMap.MarkerViewAdapter markerViewAdapter) {
        if (markerViewAdapter == null || adapters.contains(markerViewAdapter)) {
            return;
        }
        adapters.add(markerViewAdapter);
        for (MarkerView marker : new ArrayList<>(markers)) {
            if (views.get(marker) == null) {
                render(marker);
            }
        }
    }

    public void setWaitingForRenderInvoke(boolean waitingForRenderInvoke) {
        this.waitingForRenderInvoke = waitingForRenderInvoke;
    }

    /** Asks the adapters for every marker's view again (after a marker's data changed). */
    public void update() {
        for (MarkerView marker : new ArrayList<>(markers)) {
            render(marker);
        }
        waitingForRenderInvoke = false;
    }

    /** Called by ZXMap.addMarker. */
    public void addMarkerView(MarkerView marker) {
        if (marker == null) {
            return;
        }
        if (!markers.contains(marker)) {
            markers.add(marker);
        }
        render(marker);
    }

    /** Called by ZXMap when a marker is removed. */
    public void removeMarkerView(MarkerView marker) {
        markers.remove(marker);
        detach(views.remove(marker));
    }

    @SuppressWarnings("unchecked")
    private void render(MarkerView marker) {
        ZXMap.MarkerViewAdapter adapter = adapterFor(marker);
        if (adapter == null) {
            return;
        }
        View old = views.get(marker);
        View view = adapter.getView(marker, old, container);
        if (view != old) {
            detach(old);
        }
        if (view == null) {
            views.remove(marker);
            return;
        }
        views.put(marker, view);
        view.setAlpha(marker.getAlpha());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (marker.getPosition() != null) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            PointF point = map.getProjection().toScreenLocation(marker.getPosition());
            params.leftMargin = Math.round(point.x - view.getMeasuredWidth() / 2f);
            params.topMargin = Math.round(point.y - view.getMeasuredHeight());
        }
        if (view.getParent() == container) {
            view.setLayoutParams(params);
        } else {
            detach(view);
            container.addView(view, params);
        }
    }

    private ZXMap.MarkerViewAdapter adapterFor(MarkerView marker) {
        ZXMap.MarkerViewAdapter fallback = null;
        for (int i = adapters.size() - 1; i >= 0; i--) {
            ZXMap.MarkerViewAdapter adapter = adapters.get(i);
            Class<?> type = markerClassOf(adapter);
            if (type == marker.getClass()) {
                return adapter;
            }
            if (fallback == null && type.isInstance(marker)) {
                fallback = adapter;
            }
        }
        return fallback;
    }

    private static Class<?> markerClassOf(ZXMap.MarkerViewAdapter adapter) {
        Class<?> c = adapter.getClass();
        while (c != null && c != Object.class) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == ZXMap.MarkerViewAdapter.class) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
                if (arg instanceof ParameterizedType && ((ParameterizedType) arg).getRawType() instanceof Class) {
                    return (Class<?>) ((ParameterizedType) arg).getRawType();
                }
                return MarkerView.class;
            }
            c = c.getSuperclass();
        }
        return MarkerView.class;
    }

    private void detach(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }
}
