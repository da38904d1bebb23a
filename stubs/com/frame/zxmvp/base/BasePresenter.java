/*
 * Stand-in for the maker's MVP framework com.frame.zxmvp, which can't be had here:
 * written from the app's calls, with only the members it uses.
 */
package com.frame.zxmvp.base;

import android.content.Context;

/** A screen's presenter; the base activity or fragment sets the view, model and hosting activity. */
public abstract class BasePresenter<V, M> {
    protected V mView;
    protected M mModel;
    protected Context mContext;
}
