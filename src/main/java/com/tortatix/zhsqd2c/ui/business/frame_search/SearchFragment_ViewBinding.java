/*
 * Wires a SearchFragment's view fields to views found in its inflated layout, and clears them
 * again on unbind. The constructor looks up each view by resource id, casting to the field's type
 * where a class is given, and stores it on the target. unbind nulls the same fields so the
 * fragment stops holding the view tree. The target is kept between the two calls, and unbind may
 * run only once.
 */
package com.tortatix.zhsqd2c.ui.business.frame_search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortatix.zhsqd2c.R;
import com.liaoinstan.springview.widget.SpringView;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the layout or the view is of another
    // class; the quoted text names the field in that error.
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", EditText.class);
    // The divider is kept as a plain View, so no cast is made.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mBtnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'mBtnMenu'", ImageView.class);
    target.mTvSearchStart = Utils.findRequiredViewAsType(source, R.id.tv_search_start, "field 'mTvSearchStart'", TextView.class);
    target.mSearchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'mSearchContainer'", LinearLayout.class);
    target.mRadiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'mRadiogroup'", RadioGroup.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mSpringview = Utils.findRequiredViewAsType(source, R.id.springview, "field 'mSpringview'", SpringView.class);
    target.mSearchListContainer = Utils.findRequiredViewAsType(source, R.id.search_list_container, "field 'mSearchListContainer'", LinearLayout.class);
    target.mBtnExpand = Utils.findRequiredViewAsType(source, R.id.btn_expand, "field 'mBtnExpand'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the check above and throws
    // instead of running again.
    this.target = null;

    target.mEditSearch = null;
    target.mViewLine = null;
    target.mBtnMenu = null;
    target.mTvSearchStart = null;
    target.mSearchContainer = null;
    target.mRadiogroup = null;
    target.mRecyclerview = null;
    target.mSpringview = null;
    target.mSearchListContainer = null;
    target.mBtnExpand = null;
  }
}
