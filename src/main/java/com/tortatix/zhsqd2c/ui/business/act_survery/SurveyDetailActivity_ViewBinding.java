/*
 * Connects SurveyDetailActivity's annotated fields and its back-button click to the views in its
 * layout. The one-argument constructor searches the window's decor view. The two-argument
 * constructor fills each field, failing with an exception if a required view is missing or has the
 * wrong type, and routes iv_title_back clicks to onViewClicked through a debouncing listener.
 * unbind nulls every field and detaches the listener, and it may run only once.
 */
package com.tortatix.zhsqd2c.ui.business.act_survery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortatix.zhsqd2c.R;

public class SurveyDetailActivity_ViewBinding implements Unbinder {
  private SurveyDetailActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back button.
   */
  private View titleBackView;

  @UiThread
  public SurveyDetailActivity_ViewBinding(SurveyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SurveyDetailActivity_ViewBinding(final SurveyDetailActivity target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.tvSurveyDes = Utils.findRequiredViewAsType(source, R.id.tv_survey_des, "field 'tvSurveyDes'", TextView.class);
    target.mRvSurveyDetailFile = Utils.findRequiredViewAsType(source, R.id.rv_survey_detail_file, "field 'mRvSurveyDetailFile'", RecyclerView.class);
    target.rvSurveyRecord = Utils.findRequiredViewAsType(source, R.id.rv_survey_record, "field 'rvSurveyRecord'", RecyclerView.class);
    target.llImg = Utils.findRequiredViewAsType(source, R.id.ll_record_img, "field 'llImg'", LinearLayout.class);
    target.llMedia = Utils.findRequiredViewAsType(source, R.id.ll_record_media, "field 'llMedia'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    titleBackView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyDetailActivity target = this.target;
    // A second call throws, because target is cleared just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.tvSurveyDes = null;
    target.mRvSurveyDetailFile = null;
    target.rvSurveyRecord = null;
    target.llImg = null;
    target.llMedia = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
