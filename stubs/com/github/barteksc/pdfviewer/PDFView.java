// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), which is unavailable here.
// Written from the app's calls.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.io.IOException;

/**
 * Shows one page of a PDF file: the default page is rendered with the platform PdfRenderer
 * (Android 5.0+) and drawn centred, scaled to fit inside the view. On older systems, or if the
 * file cannot be rendered, the view stays empty. There is no paging, zoom or scrolling.
 */
public class PDFView extends View {

    private static final String TAG = "PDFView";

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private File file;
    private int defaultPage;
    private int spacingPx;
    private boolean showPageLabel;
    private Bitmap pageBitmap;
    private int shownPage;
    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    /** Starts the settings for showing this file; call load() at the end. */
    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private int spacingDp;
        private DefaultScrollHandle scrollHandle;

        private Configurator(File file) {
            this.file = file;
        }

        /** Zero-based page to show. */
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /** Accepted for compatibility; the platform renderer has no switch for annotations. */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        /** With a handle, a "page / count" label is drawn in the bottom-right corner. */
        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /** Space around the page, in dp. */
        public Configurator spacing(int spacingDp) {
            this.spacingDp = spacingDp;
            return this;
        }

        /** Only BOTH exists: the whole page fits inside the view. */
        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }

    private void load(Configurator c) {
        file = c.file;
        defaultPage = c.defaultPage;
        spacingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, c.spacingDp,
                getResources().getDisplayMetrics());
        showPageLabel = c.scrollHandle != null;
        render();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (file != null) {
            render();
        }
    }

    /** Renders the page to fit the current size; without a size yet, onSizeChanged does it. */
    private void render() {
        if (pageBitmap != null) {
            pageBitmap.recycle();
            pageBitmap = null;
        }
        pageCount = 0;
        int availW = getWidth() - 2 * spacingPx;
        int availH = getHeight() - 2 * spacingPx;
        if (file == null || availW <= 0 || availH <= 0
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            invalidate();
            return;
        }
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            int count = renderer.getPageCount();
            if (count > 0) {
                int index = Math.max(0, Math.min(defaultPage, count - 1));
                try (PdfRenderer.Page page = renderer.openPage(index)) {
                    float scale = Math.min((float) availW / page.getWidth(), (float) availH / page.getHeight());
                    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(page.getWidth() * scale)),
                            Math.max(1, Math.round(page.getHeight() * scale)), Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    pageBitmap = bitmap;
                    shownPage = index;
                    pageCount = count;
                }
            }
        } catch (IOException | RuntimeException | UnsatisfiedLinkError e) {
            // Missing or damaged file, or no native renderer (e.g. on a JVM): show nothing.
            Log.w(TAG, "Cannot render " + file, e);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageBitmap != null) {
            float left = (getWidth() - pageBitmap.getWidth()) / 2f;
            float top = (getHeight() - pageBitmap.getHeight()) / 2f;
            canvas.drawBitmap(pageBitmap, left, top, bitmapPaint);
        }
        if (showPageLabel && pageCount > 0) {
            float margin = labelPaint.getTextSize();
            canvas.drawText((shownPage + 1) + " / " + pageCount,
                    getWidth() - margin, getHeight() - margin, labelPaint);
        }
    }
}
