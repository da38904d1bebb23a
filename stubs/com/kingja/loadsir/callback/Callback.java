// Stand-in for LoadSir (com.kingja.loadsir), which is unavailable here.
// Written from the app's calls.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page state (loading, error, empty, ...). A subclass names its layout in onCreateView;
 * LoadService inflates it and shows it in place of the registered view.
 */
public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    /** The layout shown for this state. */
    @LayoutRes
    protected abstract int onCreateView();

    /** Inflates this state's layout into parent (not attached); used by LoadService. */
    public View inflateView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(onCreateView(), parent, false);
    }
}
