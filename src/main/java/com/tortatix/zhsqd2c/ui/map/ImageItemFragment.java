/*
 * Displays a single image, given as a path string in the arguments, on a black background using
 * Glide. Glide shows a loading placeholder, cross-fades to the loaded image and falls back to an
 * error drawable on failure. Tapping the image posts the "anim_thunmnail" event with true through
 * EventBusUtil instead of acting on the image itself.
 */
package com.tortatix.zhsqd2c.ui.map;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.base.BaseFragment;
import com.tortatix.zhsqd2c.other.eventbus.EventBusUtil;
import com.tortatix.zhsqd2c.ui.map.mvp.contract.ImageItemContract;
import com.tortatix.zhsqd2c.ui.map.mvp.model.ImageItemModel;
import com.tortatix.zhsqd2c.ui.map.mvp.presenter.ImageItemPresenter;

public class ImageItemFragment extends BaseFragment<ImageItemPresenter, ImageItemModel> implements ImageItemContract.View {
    /**
     * Looked up by hand from rootView in initView, not through view binding.
     */
    private ImageView mPvImage;

    public static ImageItemFragment newInstance(String imagePath) {
        ImageItemFragment fragment = new ImageItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imgPath", imagePath);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_item;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mPvImage = (ImageView) rootView.findViewById(R.id.pv_image);
        // The black background shows wherever the image or placeholder does not cover the view.
        mPvImage.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
        // The path comes from the imgPath argument set by newInstance; Glide.with(this) ties the
        // request to this fragment's lifecycle.
        Glide.with(this).load(getArguments().getString("imgPath"))
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.img_loading2)
                        .error(R.mipmap.img_loaderror2))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide put the img_loaderror2 drawable into the view.
                        return false;
                    }

                    // Returning false here as well leaves it to Glide to set the loaded drawable
                    // on the view with the cross-fade.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(mPvImage);
        mPvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the event keyed "anim_thunmnail" with value true; the fragment takes no
                // other action on tap.
                EventBusUtil.post("anim_thunmnail", true);
            }
        });
    }
}
