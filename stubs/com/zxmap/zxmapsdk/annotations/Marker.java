// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.annotations;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zxmap.zxmapsdk.geometry.LatLng;
import com.zxmap.zxmapsdk.maps.MapView;
import com.zxmap.zxmapsdk.maps.ZXMap;

/**
 * A point annotation with a position, a title and an icon. Its info window is the view the map's
 * InfoWindowAdapter returns; while shown it is a child of the MapView, placed above the marker.
 */
public class Marker {
    private final LatLng position;
    private final String title;
    private final Icon icon;
    private View infoWindow;

    Marker(BaseMarkerViewOptions options) {
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
    }

    /** Used by the stand-in's own code. */
    public LatLng getPosition() {
        return position;
    }

    /** Used by the stand-in's own code. */
    public String getTitle() {
        return title;
    }

    /** Used by the stand-in's own code. */
    public boolean isInfoWindowShown() {
        return infoWindow != null;
    }

    /**
     * Builds the info window through the map's adapter (a text view with the title when there is
     * no adapter or it returns null) and attaches it to the MapView. Called by ZXMap.selectMarker.
     */
    public void showInfoWindow(ZXMap map, MapView mapView) {
        hideInfoWindow();
        View view = null;
        ZXMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        if (adapter != null) {
            view = adapter.getInfoWindow(this);
        }
        if (view == null && !TextUtils.isEmpty(title)) {
            TextView text = new TextView(mapView.getContext());
            text.setText(title);
            view = text;
        }
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (position != null) {
            PointF point = map.getProjection().toScreenLocation(position);
            params.leftMargin = Math.round(point.x - view.getMeasuredWidth() / 2f);
            params.topMargin = Math.round(point.y - view.getMeasuredHeight());
        }
        mapView.addView(view, params);
        infoWindow = view;
    }

    public void hideInfoWindow() {
        View view = infoWindow;
        infoWindow = null;
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[position=" + position + ", title=" + title + ", icon=" + icon + "]";
    }
}
