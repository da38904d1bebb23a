// Stand-in for LoadSir (com.kingja.loadsir), which is unavailable here.
// Written from the app's calls.
package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Entry point: holds the callbacks registered with beginBuilder()...commit() and wraps views in a
 * LoadService.
 */
public class LoadSir {

    private static volatile LoadSir defaultInstance;

    private final List<Callback> callbacks;

    private LoadSir(List<Callback> callbacks) {
        this.callbacks = callbacks;
    }

    /** The shared instance (with the callbacks committed so far; none before any commit). */
    public static LoadSir getDefault() {
        LoadSir instance = defaultInstance;
        if (instance == null) {
            synchronized (LoadSir.class) {
                if (defaultInstance == null) {
                    defaultInstance = new LoadSir(Collections.<Callback>emptyList());
                }
                instance = defaultInstance;
            }
        }
        return instance;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /**
     * Wraps target in a FrameLayout that takes target's place in its parent. If target has no
     * parent, return {@link LoadService#getLoadLayout()} instead of target (e.g. from a
     * Fragment's onCreateView). Target is shown first.
     */
    public LoadService register(View target, Callback.OnReloadListener onReloadListener) {
        return new LoadService(target, onReloadListener, callbacks);
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        /** Makes these callbacks the ones used by getDefault(). */
        public void commit() {
            defaultInstance = new LoadSir(Collections.unmodifiableList(new ArrayList<>(callbacks)));
        }
    }
}
