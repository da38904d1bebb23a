// Stand-in for LoadSir (com.kingja.loadsir), which is unavailable here.
// Written from the app's calls.
package com.kingja.loadsir.core;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Switches a registered view between its own content (showSuccess) and state layouts
 * (showCallback). Each state's view is inflated once; tapping it calls the reload listener.
 */
public class LoadService {

    private final FrameLayout loadLayout;
    private final View target;
    private final Callback.OnReloadListener onReloadListener;
    private final List<Callback> registered;
    private final Map<Class<? extends Callback>, View> stateViews = new HashMap<>();
    private View shownState;

    LoadService(View target, Callback.OnReloadListener onReloadListener, List<Callback> registered) {
        this.target = target;
        this.onReloadListener = onReloadListener;
        this.registered = registered;
        loadLayout = new FrameLayout(target.getContext());
        ViewGroup.LayoutParams targetLp = target.getLayoutParams();
        if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            parent.removeView(target);
            if (targetLp != null) {
                parent.addView(loadLayout, index, targetLp);
            } else {
                parent.addView(loadLayout, index);
            }
        } else if (targetLp != null) {
            loadLayout.setLayoutParams(targetLp);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** The wrapper that now holds the registered view. */
    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    /**
     * Shows the layout of this callback class over a hidden target. Classes registered through
     * LoadSir.beginBuilder() are used as given; others are created with their no-argument
     * constructor.
     */
    public void showCallback(final Class<? extends Callback> callbackClass) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            loadLayout.post(new Runnable() {
                @Override
                public void run() {
                    showCallback(callbackClass);
                }
            });
            return;
        }
        View view = stateViews.get(callbackClass);
        if (view == null) {
            view = findCallback(callbackClass).inflateView(loadLayout.getContext(), loadLayout);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReloadListener != null) {
                        onReloadListener.onReload(v);
                    }
                }
            });
            stateViews.put(callbackClass, view);
        }
        if (shownState != null && shownState != view) {
            loadLayout.removeView(shownState);
        }
        if (view.getParent() == null) {
            loadLayout.addView(view);
        }
        shownState = view;
        target.setVisibility(View.GONE);
    }

    /** Shows the registered view again. */
    public void showSuccess() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            loadLayout.post(new Runnable() {
                @Override
                public void run() {
                    showSuccess();
                }
            });
            return;
        }
        if (shownState != null) {
            loadLayout.removeView(shownState);
            shownState = null;
        }
        target.setVisibility(View.VISIBLE);
    }

    private Callback findCallback(Class<? extends Callback> callbackClass) {
        for (Callback callback : registered) {
            if (callback.getClass() == callbackClass) {
                return callback;
            }
        }
        // Unlike LoadSir, which throws IllegalArgumentException when asked to show a callback
        // class that was never added through its builder, this stub makes a new instance with the
        // class's no-argument constructor and throws only when that fails.
        try {
            return callbackClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(callbackClass.getName()
                    + " is not registered with LoadSir and has no public no-argument constructor", e);
        }
    }
}
