/*
 * Binds ShowImgsActivity's 720 icon, 720 name text, image pager and thumbnail list. Taps on the
 * 720 icon, the left and right arrows and the back icon all go to the one onViewClicked, which
 * tells them apart by the view passed in. unbind sets the fields to null, takes each listener off
 * its view, and throws when called a second time.
 */
package com.tortatix.zhsqd2c.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortatix.zhsqd2c.R;

public class ShowImgsActivity_ViewBinding implements Unbinder {
  private ShowImgsActivity target;

  /**
   * Each clickable view is kept here so unbind can take its listener off; only the 720 icon also
   * has a field on the activity.
   */
  private View viewIv720Img;
  private View viewIvImgLeft;
  private View viewIvImgRight;
  private View viewIvAlbumBack;

  @UiThread
  public ShowImgsActivity_ViewBinding(ShowImgsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowImgsActivity_ViewBinding(final ShowImgsActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain view first and then cast, so the same view object serves both the field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.iv_720_img, "field 'mIv720Img' and method 'onViewClicked'");
    target.mIv720Img = Utils.castView(view, R.id.iv_720_img, "field 'mIv720Img'", ImageView.class);
    viewIv720Img = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTv720Name = Utils.findRequiredViewAsType(source, R.id.tv_720_name, "field 'mTv720Name'", TextView.class);
    target.vpImgs = Utils.findRequiredViewAsType(source, R.id.vp_imgs, "field 'vpImgs'", ViewPager.class);
    target.rvThumbnail = Utils.findRequiredViewAsType(source, R.id.rv_album_thumbnail, "field 'rvThumbnail'", RecyclerView.class);
    // The arrows and the back icon are looked up without a type, since only their click is used.
    view = Utils.findRequiredView(source, R.id.iv_img_left, "method 'onViewClicked'");
    viewIvImgLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img_right, "method 'onViewClicked'");
    viewIvImgRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_album_back, "method 'onViewClicked'");
    viewIvAlbumBack = view;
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
    ShowImgsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv720Img = null;
    target.mTv720Name = null;
    target.vpImgs = null;
    target.rvThumbnail = null;

    // Listeners are removed after the fields are cleared; each anonymous listener holds the
    // activity, so leaving one on its view would keep the activity reachable through that view.
    viewIv720Img.setOnClickListener(null);
    viewIv720Img = null;

    viewIvImgLeft.setOnClickListener(null);
    viewIvImgLeft = null;

    viewIvImgRight.setOnClickListener(null);
    viewIvImgRight = null;

    viewIvAlbumBack.setOnClickListener(null);
    viewIvAlbumBack = null;
  }
}
