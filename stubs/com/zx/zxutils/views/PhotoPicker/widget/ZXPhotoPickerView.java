// Stand-in for the unavailable com.zx.zxutils library, written from the app's calls.
package com.zx.zxutils.views.PhotoPicker.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the given photo paths, each with a delete mark, followed by an add tile. Taps go to
 * the caller's listeners: the add tile reports position == number of photos. Paths starting with
 * "http" (the app uses them for recordings) show a speaker icon instead of a thumbnail.
 */
public class ZXPhotoPickerView extends RecyclerView {
    private static final int COLUMNS = 4;

    /** Adapter of the grid; notify it after changing the list passed to init. */
    public RecyclerView.Adapter<RecyclerView.ViewHolder> photoAdapter;

    private int requestCode;
    private ArrayList<String> photos;
    private OnPhotoDeleteListener deleteListener;
    private OnPhotoClickListener clickListener;

    public ZXPhotoPickerView(Context context) {
        super(context);
    }

    public ZXPhotoPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZXPhotoPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the list (kept by reference). The int's meaning is not visible from the app, which
     * passes 1 here and to ZXPhotoPreview.setAction; it is taken as the request code whose
     * picked-image results {@link #onActivityResult} adds to the list.
     */
    public void init(Activity activity, int requestCode, ArrayList<String> photos,
                     OnPhotoDeleteListener deleteListener, OnPhotoClickListener clickListener) {
        this.requestCode = requestCode;
        this.photos = photos;
        this.deleteListener = deleteListener;
        this.clickListener = clickListener;
        setLayoutManager(new GridLayoutManager(activity, COLUMNS));
        photoAdapter = new PhotoAdapter();
        setAdapter(photoAdapter);
    }

    /** Adds the images of a successful result for the init request code (single or multiple). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || resultCode != Activity.RESULT_OK || data == null || photos == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            String path = toPath(uri);
            if (path != null && !photos.contains(path)) {
                photos.add(path);
            }
        }
        photoAdapter.notifyDataSetChanged();
    }

    private String toPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = getContext().getContentResolver().query(
                    uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Decodes a local image at roughly the requested size, or null. */
    private static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return photos.size() + 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            FrameLayout cell = new FrameLayout(context);
            RecyclerView.LayoutParams cellParams = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(80));
            cellParams.setMargins(dp(4), dp(4), dp(4), dp(4));
            cell.setLayoutParams(cellParams);
            cell.setBackgroundColor(Color.LTGRAY);

            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(32);
            cell.addView(label, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            TextView delete = new TextView(context);
            delete.setText("×");
            delete.setGravity(Gravity.CENTER);
            delete.setTextColor(Color.WHITE);
            delete.setBackgroundColor(0x99000000);
            cell.addView(delete, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.TOP | Gravity.END));
            return new PhotoHolder(cell, image, label, delete);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            PhotoHolder holder = (PhotoHolder) viewHolder;
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos != NO_POSITION && clickListener != null) {
                    clickListener.onClick(pos);
                }
            });
            if (position == photos.size()) {
                holder.image.setImageDrawable(null);
                holder.label.setText("+");
                holder.delete.setVisibility(GONE);
                return;
            }
            String path = photos.get(position);
            holder.label.setText("");
            if (path.startsWith("http")) {
                holder.image.setScaleType(ImageView.ScaleType.CENTER);
                holder.image.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
            } else {
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.image.setImageBitmap(decode(path, dp(80)));
            }
            holder.delete.setVisibility(VISIBLE);
            holder.delete.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos != NO_POSITION && deleteListener != null) {
                    deleteListener.onDelete(pos);
                }
            });
        }
    }

    private static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView label;
        final TextView delete;

        PhotoHolder(FrameLayout cell, ImageView image, TextView label, TextView delete) {
            super(cell);
            this.image = image;
            this.label = label;
            this.delete = delete;
        }
    }

    /** Delete mark of the photo at this position was tapped. */
    public interface OnPhotoDeleteListener {
        void onDelete(int position);
    }

    /** Photo (or, at position == number of photos, the add tile) was tapped. */
    public interface OnPhotoClickListener {
        void onClick(int position);
    }
}
