// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The map's view. It draws nothing of its own; info windows and marker views are its children.
 * Styles added before the map exists are queued. {@link #getMapAsync} hands out the map through
 * the main looper, so the callback runs after the caller's current work (e.g. a fragment's
 * initView and pending fragment transactions). A tap calls the map's OnMapClickListener, a long
 * press its OnMapLongClickListener, and a drag moves the camera. The lifecycle calls do nothing.
 */
public class MapView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<String[]> pendingStyles = new ArrayList<>();
    private final int touchSlop;
    private ZXMap map;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private boolean longPressed;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            if (map != null) {
                map.onLongPress(new PointF(downX, downY));
            }
        }
    };

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Loads a style once the map exists (at once when it already does). */
    public void addStyle(String url, String styleId) {
        if (map != null) {
            map.addStyle(url, styleId);
        } else {
            pendingStyles.add(new String[]{url, styleId});
        }
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (map == null) {
                    map = new ZXMap(MapView.this);
                    List<String[]> queued = new ArrayList<>(pendingStyles);
                    pendingStyles.clear();
                    for (String[] style : queued) {
                        map.addStyle(style[0], style[1]);
                    }
                }
                if (callback != null) {
                    callback.onMapReady(map);
                }
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                longPressed = false;
                mainHandler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !longPressed && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                    mainHandler.removeCallbacks(longPress);
                }
                if (dragging) {
                    map.panBy(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                mainHandler.removeCallbacks(longPress);
                if (!dragging && !longPressed) {
                    performClick();
                    map.onTap(new PointF(event.getX(), event.getY()));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mainHandler.removeCallbacks(longPress);
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
