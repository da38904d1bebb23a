// Stand-in for the unavailable com.zx.zxutils library, written from the app's calls.
package com.zx.zxutils.views.PhotoPicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Full-screen preview of local photos, swiped page by page. The library would open its own
 * preview activity, but the app declares none, so this shows a full-screen Dialog over the given
 * activity instead; nothing is returned through onActivityResult.
 */
public final class ZXPhotoPreview {
    private ZXPhotoPreview() {
    }

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {
        private ArrayList<String> photos = new ArrayList<>();
        private int currentItem;
        private boolean showDeleteButton;

        /** With a delete button, "删除" removes the current photo from the list passed in. */
        public PhotoPreviewBuilder setShowDeleteButton(boolean show) {
            this.showDeleteButton = show;
            return this;
        }

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photos) {
            this.photos = photos != null ? photos : new ArrayList<>();
            return this;
        }

        /**
         * The caller's mode value (it passes 1). A dialog preview gives no activity result, so
         * there is nothing for it to select here; kept for the caller's chain.
         */
        public PhotoPreviewBuilder setAction(int action) {
            return this;
        }

        public PhotoPreviewBuilder setCurrentItem(int position) {
            this.currentItem = position;
            return this;
        }

        public void start(Activity activity) {
            if (activity == null || activity.isFinishing() || photos.isEmpty()) {
                return;
            }
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            FrameLayout root = new FrameLayout(activity);
            root.setBackgroundColor(Color.BLACK);

            ViewPager pager = new ViewPager(activity);
            PagerAdapter adapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return photos.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    ImageView image = new ImageView(container.getContext());
                    image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    String path = photos.get(position);
                    if (!path.startsWith("http")) {
                        int size = container.getResources().getDisplayMetrics().widthPixels;
                        image.setImageBitmap(decode(path, size));
                    }
                    image.setOnClickListener(v -> dialog.dismiss());
                    container.addView(image);
                    return image;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                @Override
                public int getItemPosition(Object object) {
                    return POSITION_NONE;
                }
            };
            pager.setAdapter(adapter);
            root.addView(pager, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
            TextView indicator = new TextView(activity);
            indicator.setTextColor(Color.WHITE);
            indicator.setPadding(pad, pad, pad, pad);
            root.addView(indicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL));
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    indicator.setText((position + 1) + "/" + photos.size());
                }
            });

            if (showDeleteButton) {
                TextView delete = new TextView(activity);
                delete.setText("删除");
                delete.setTextColor(Color.WHITE);
                delete.setPadding(pad, pad, pad, pad);
                delete.setOnClickListener(v -> {
                    photos.remove(pager.getCurrentItem());
                    if (photos.isEmpty()) {
                        dialog.dismiss();
                        return;
                    }
                    adapter.notifyDataSetChanged();
                    indicator.setText((pager.getCurrentItem() + 1) + "/" + photos.size());
                });
                root.addView(delete, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.TOP | Gravity.END));
            }

            int start = Math.max(0, Math.min(currentItem, photos.size() - 1));
            pager.setCurrentItem(start, false);
            indicator.setText((start + 1) + "/" + photos.size());
            dialog.setContentView(root);
            dialog.show();
        }

        /** Decodes a local image at roughly the requested width, or null. */
        private static Bitmap decode(String path, int size) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= size) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeFile(path, options);
        }
    }
}
