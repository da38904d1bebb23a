/*
 * Backs a RecyclerView of image thumbnails. In each KeyValueEntity, the key is the image source
 * given to Glide and the value is a Boolean selection flag. onCreateViewHolder inflates
 * item_image_thumbnail, and the holder looks up the thumbnail and select-marker ImageViews once.
 * onBindViewHolder then loads the image and shows or hides the marker. The list is held by
 * reference, so callers change it in place and notify the adapter to refresh.
 */
package com.tortatix.zhsqd2c.ui.map.func.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.tortatix.zhsqd2c.R;
import com.zx.zxutils.entity.KeyValueEntity;

import java.util.List;

public  class ThunmnailAdapter extends RecyclerView.Adapter<ThunmnailAdapter.ThumbHolder> {
    private List<KeyValueEntity> paths;
    private Context context;
    public ThunmnailAdapter(List<KeyValueEntity> paths, Context context){
            this.paths=paths;
            this.context=context;
            }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_thumbnail,parent,false);
        ThumbHolder holder = new ThumbHolder(view);
        return holder;
            }

    @Override
    public void onBindViewHolder(ThumbHolder holder, int position) {
        // Exceptions thrown while starting the load are caught and printed, so the selection
        // marker below is still set. Failures that Glide reports during loading show
        // img_loaderror2 instead.
        try {
            Glide.with(context)
                    .load(paths.get(position).getKey())
                    .apply(new RequestOptions().placeholder(R.mipmap.img_loading2).error(R.mipmap.img_loaderror2).centerCrop())
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(holder.ivThumb);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The value must be a non-null Boolean. Any other type throws ClassCastException, and null
        // throws NullPointerException when unboxed.
        if ((Boolean) paths.get(position).getValue()) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space in the layout. The marker must
            // be reset on every bind because holders are reused across positions.
            holder.ivSelect.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    class ThumbHolder extends RecyclerView.ViewHolder {
        public ThumbHolder(View itemView) {
            super(itemView);
            ivSelect= (ImageView) itemView.findViewById(R.id.iv_image_select);
            ivThumb= (ImageView) itemView.findViewById(R.id.iv_image_thumb);

        }
        private ImageView ivSelect,ivThumb;

    }
}
