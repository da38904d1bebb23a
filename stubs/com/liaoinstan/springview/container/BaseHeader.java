// Stand-in for SpringView (com.liaoinstan.springview), which is unavailable here.
// Written from the app's calls.
package com.liaoinstan.springview.container;

import android.view.View;

import com.liaoinstan.springview.widget.SpringView;

/**
 * Base for a SpringView header (shown above the content while pulling down). Subclasses build
 * the view in getView and may override the hooks, which do nothing by default.
 */
public abstract class BaseHeader implements SpringView.DragHandler {

    /** By default the pull must reach the header's full height. */
    @Override
    public int getDragLimitHeight(View rootView) {
        return rootView.getMeasuredHeight();
    }

    @Override
    public void onPreDrag(View rootView) {
    }

    @Override
    public void onDropAnim(View rootView, int dy) {
    }

    @Override
    public void onLimitDes(View rootView, boolean upORdown) {
    }

    @Override
    public void onStartAnim() {
    }

    @Override
    public void onFinishAnim() {
    }
}
