/*
 * Draws a track whose progress is a float from 0 to 100, with marks at sectionCount equal steps,
 * optional texts beneath them and, while dragging, a rounded bubble above the thumb showing the
 * rounded progress. Settings go through a ConfigBuilder copied from the bar; its build() calls
 * applyConfig, which stores them, re-snaps the progress, rebuilds the texts and requests layout.
 * bubbleHeight and sidePadding set the room above and beside the track, and onMeasure, onDraw and
 * trackTouch all rely on them. A gesture runs onTouchEvent, then trackTouch on each move, then
 * finishTouch on release.
 */
package com.tortatix.zhsqd2c.other.widget.bubbleseekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.tortatix.zhsqd2c.R;

/**
 * 分段拖动条：进度 0~100，轨道上按 sectionCount 均分出刻度，刻度下可显示文字。
 * Settings are changed through {@link #getConfigBuilder()}. While dragging, a bubble with the
 * progress is shown above the thumb unless it was hidden; with seekBySection the thumb snaps
 * to the nearest mark when released.
 */
public class BubbleSeekBar extends View {

    /** sectionTextPosition: the first and last texts, below the two ends of the track. */
    private static final int TEXT_POSITION_BOTTOM_SIDES = 1;
    /** sectionTextPosition: every section's text below its mark. */
    private static final int TEXT_POSITION_BELOW_SECTION_MARK = 2;

    /**
     * A float, so section values and the pixel mapping keep fractions, e.g. 100 / 3 per step.
     */
    private static final float MAX = 100f;

    public interface OnProgressChangedListener {
        /** The progress changed (while dragging, or through setProgress when fromUser is false). */
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        /** The finger was lifted, before any snapping to a section. */
        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        /** The thumb has settled: after a drag (and snap) or after setProgress. */
        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    /** Lets the caller replace the section texts; array holds the default texts, keyed 0..sectionCount. */
    public interface CustomSectionTextArray {
        @NonNull
        SparseArray<String> onCustomize(int sectionCount, @NonNull SparseArray<String> array);
    }

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBubbleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBubbleRect = new RectF();
    /**
     * Used for the progress line, reached marks, thumb and bubble; mInactiveColor is used for the
     * track and unreached marks.
     */
    private final int mActiveColor;
    private final int mInactiveColor;

    private final float mThumbRadius;
    /**
     * Height and insets are sized for this 10dp drag radius, not the resting 8dp, so the enlarged
     * thumb never shifts the track or gets clipped.
     */
    private final float mThumbRadiusPressed;
    private final float mMarkRadius;
    private final float mGap;
    private final int mDefaultWidth;

    private boolean mHideBubble;
    private boolean mSeekBySection;
    private boolean mShowSectionText;
    /**
     * Starts at 10 sections, which is 11 marks; applyConfig keeps it at least 1.
     */
    private int mSectionCount = 10;
    private int mSectionTextPosition = TEXT_POSITION_BOTTOM_SIDES;

    /**
     * Kept in 0..100; it may hold fractions while dragging and lands on a mark value only after
     * snapping.
     */
    private float mProgress;
    /**
     * True from DOWN until UP or CANCEL; it enlarges the thumb, shows the bubble and lets MOVE and
     * UP through.
     */
    private boolean mDragging;
    /**
     * Keyed by mark index 0..sectionCount; a mark whose key a custom array leaves out gets no
     * text.
     */
    private SparseArray<String> mSectionTexts = new SparseArray<>();
    private CustomSectionTextArray mCustomSectionTextArray;
    private OnProgressChangedListener mOnProgressChangedListener;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbRadius = dp(8);
        mThumbRadiusPressed = dp(10);
        mMarkRadius = dp(3);
        mGap = dp(4);
        mDefaultWidth = (int) dp(200);
        mActiveColor = ContextCompat.getColor(context, R.color.colorPrimary);
        mInactiveColor = ContextCompat.getColor(context, R.color.light_gray);

        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mTrackPaint.setStrokeWidth(dp(3));
        mTrackPaint.setColor(mInactiveColor);
        mProgressPaint.set(mTrackPaint);
        mProgressPaint.setColor(mActiveColor);

        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        mTextPaint.setColor(0xFF666666);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mBubblePaint.setColor(mActiveColor);
        mBubbleTextPaint.set(mTextPaint);
        mBubbleTextPaint.setColor(Color.WHITE);

        // Fills the default texts so measuring works before any config; with 10 sections they are
        // 0, 10, ..., 100.
        updateSectionTexts();
    }

    /** A builder holding the current settings; its build() applies them to this bar. */
    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder(this);
    }

    public void setCustomSectionTextArray(CustomSectionTextArray customSectionTextArray) {
        mCustomSectionTextArray = customSectionTextArray;
        // New text widths can change sidePadding and whether texts are drawn, so layout is
        // requested as well as a redraw.
        updateSectionTexts();
        requestLayout();
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mOnProgressChangedListener = listener;
    }

    /**
     * Sets the progress (clamped to 0..100; snapped to the nearest mark with seekBySection) and
     * tells the listener, with fromUser false, even if the value did not change.
     */
    public void setProgress(float progress) {
        // Clamps first, so snapping only ever sees values in 0..100.
        mProgress = mSeekBySection ? snap(clamp(progress)) : clamp(progress);
        invalidate();
        if (mOnProgressChangedListener != null) {
            // getProgress rounds the float (37.6 gives 38), while progressFloat passes the stored
            // value.
            mOnProgressChangedListener.onProgressChanged(this, getProgress(), mProgress, false);
            mOnProgressChangedListener.getProgressOnFinally(this, getProgress(), mProgress, false);
        }
    }

    private int getProgress() {
        return Math.round(mProgress);
    }

    private void applyConfig(ConfigBuilder builder) {
        mHideBubble = builder.hideBubble;
        mSeekBySection = builder.seekBySection;
        mShowSectionText = builder.showSectionText;
        // Keeping the count at least 1 avoids dividing by zero in sectionValue and snap; 0 or a
        // negative count becomes 1.
        mSectionCount = Math.max(1, builder.sectionCount);
        mSectionTextPosition = builder.sectionTextPosition;
        if (mSeekBySection) {
            // The existing progress moves onto a mark here without any listener call.
            mProgress = snap(mProgress);
        }
        updateSectionTexts();
        requestLayout();
        invalidate();
    }

    /** Default texts are the mark values (0, 25, 50, ...), then the custom array may replace them. */
    private void updateSectionTexts() {
        SparseArray<String> texts = new SparseArray<>();
        for (int i = 0; i <= mSectionCount; i++) {
            // With 3 sections the values 0, 33.33, 66.67 and 100 become "0", "33", "67" and "100".
            texts.put(i, String.valueOf(Math.round(sectionValue(i))));
        }
        if (mCustomSectionTextArray != null) {
            SparseArray<String> custom = mCustomSectionTextArray.onCustomize(mSectionCount, texts);
            // A null answer keeps the default texts.
            if (custom != null) {
                texts = custom;
            }
        }
        mSectionTexts = texts;
    }

    private float sectionValue(int section) {
        return section * MAX / mSectionCount;
    }

    private float snap(float progress) {
        // Finds the nearest mark: with 4 sections, 37 gives round(1.48) = 1, which is 25, and 38
        // gives round(1.52) = 2, which is 50.
        return sectionValue(Math.round(progress / MAX * mSectionCount));
    }

    private static float clamp(float progress) {
        return Math.max(0f, Math.min(MAX, progress));
    }

    // ---------- size and drawing ----------

    private float textHeight() {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // One full text line; the bubble text has the same size because its paint copies
        // mTextPaint.
        return fm.descent - fm.ascent;
    }

    private float bubbleHeight() {
        // The 3 gaps are one gap between the bubble and the pressed thumb plus one above and one
        // below the text inside the bubble; a hidden bubble reserves nothing.
        return mHideBubble ? 0 : textHeight() + mGap * 3;
    }

    private boolean drawsSectionText() {
        return mShowSectionText && mSectionTexts.size() > 0;
    }

    /** Room kept at both ends so the thumb, and texts centred below the end marks, stay inside. */
    private float sidePadding() {
        float side = mThumbRadiusPressed;
        if (drawsSectionText()) {
            for (int i = 0; i < mSectionTexts.size(); i++) {
                String text = mSectionTexts.valueAt(i);
                if (text != null) {
                    // Uses half the widest text, since texts are centred on the end marks.
                    side = Math.max(side, mTextPaint.measureText(text) / 2);
                }
            }
        }
        if (!mHideBubble) {
            // Half the width of "100" plus two gaps is the half-width onDraw gives the widest
            // bubble, so a bubble over either end stays inside the view.
            side = Math.max(side, mBubbleTextPaint.measureText(String.valueOf((int) MAX)) / 2 + mGap * 2);
        }
        return side;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Adds the bubble room, the pressed thumb's diameter, and then a gap and one text line
        // when texts are shown.
        float height = bubbleHeight() + mThumbRadiusPressed * 2;
        if (drawsSectionText()) {
            height += mGap + textHeight();
        }
        int width = resolveSize(mDefaultWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) Math.ceil(height) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + sidePadding();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - sidePadding();
    }

    private float trackY() {
        // The track centre sits one pressed radius below the bubble room, so the bubble drawn in
        // onDraw tops out exactly at the top padding.
        return getPaddingTop() + bubbleHeight() + mThumbRadiusPressed;
    }

    private float xOf(float progress, float left, float right) {
        // Example: left 20, right 220, progress 25 gives 20 + 200 * 25 / 100 = 70.
        return left + (right - left) * progress / MAX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLeft();
        float right = trackRight();
        if (right < left) {
            return;
        }
        float cy = trackY();
        float thumbX = xOf(mProgress, left, right);

        canvas.drawLine(left, cy, right, cy, mTrackPaint);
        canvas.drawLine(left, cy, thumbX, cy, mProgressPaint);

        // Marks appear only when snapping or texts are on; with neither, only the track and thumb
        // are drawn.
        boolean drawMarks = mSeekBySection || mShowSectionText;
        // The ascent is negative, so subtracting it puts the top of the text one gap below the
        // bottom of the pressed thumb.
        float textBaseline = cy + mThumbRadiusPressed + mGap - mTextPaint.getFontMetrics().ascent;
        for (int i = 0; i <= mSectionCount; i++) {
            float value = sectionValue(i);
            float x = xOf(value, left, right);
            if (drawMarks) {
                mMarkPaint.setColor(value <= mProgress ? mActiveColor : mInactiveColor);
                canvas.drawCircle(x, cy, mMarkRadius, mMarkPaint);
            }
            if (drawsSectionText()) {
                boolean atEnd = i == 0 || i == mSectionCount;
                String text = mSectionTexts.get(i);
                // With TEXT_POSITION_BOTTOM_SIDES, or any value other than 2, only the texts at
                // mark 0 and mark sectionCount are drawn.
                if (text != null && (mSectionTextPosition == TEXT_POSITION_BELOW_SECTION_MARK || atEnd)) {
                    canvas.drawText(text, x, textBaseline, mTextPaint);
                }
            }
        }

        // mMarkPaint is shared with the marks, so its colour must be reset to active before
        // drawing the thumb.
        mMarkPaint.setColor(mActiveColor);
        canvas.drawCircle(thumbX, cy, mDragging ? mThumbRadiusPressed : mThumbRadius, mMarkPaint);

        if (mDragging && !mHideBubble) {
            String text = String.valueOf(getProgress());
            float halfWidth = mBubbleTextPaint.measureText(text) / 2 + mGap * 2;
            float bottom = cy - mThumbRadiusPressed - mGap;
            mBubbleRect.set(thumbX - halfWidth, bottom - textHeight() - mGap * 2, thumbX + halfWidth, bottom);
            canvas.drawRoundRect(mBubbleRect, mGap, mGap, mBubblePaint);
            Paint.FontMetrics fm = mBubbleTextPaint.getFontMetrics();
            // Halving ascent + descent shifts the baseline so the text is vertically centred in
            // the rect.
            canvas.drawText(text, thumbX, mBubbleRect.centerY() - (fm.ascent + fm.descent) / 2, mBubbleTextPaint);
        }
    }

    // ---------- touch ----------

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                disallowParentIntercept(true);
                mDragging = true;
                trackTouch(event.getX());
                // Redraws even when trackTouch found no change, so the larger thumb and the bubble
                // appear at once.
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Ignores moves from a gesture whose DOWN this view did not receive.
                if (mDragging) {
                    trackTouch(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    disallowParentIntercept(false);
                    // Runs once per gesture, because mDragging was cleared just before.
                    finishTouch();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the thumb under the finger; the listener hears only real changes. */
    private void trackTouch(float x) {
        float left = trackLeft();
        float right = trackRight();
        if (right <= left) {
            return;
        }
        // Not rounded: progress follows the finger in fractions, and onDraw and the listeners see
        // the same float.
        float progress = clamp((x - left) / (right - left) * MAX);
        // An exact float compare; unchanged progress sends nothing.
        if (progress == mProgress) {
            return;
        }
        mProgress = progress;
        invalidate();
        if (mOnProgressChangedListener != null) {
            mOnProgressChangedListener.onProgressChanged(this, getProgress(), mProgress, true);
        }
    }

    private void finishTouch() {
        if (mOnProgressChangedListener != null) {
            // Reports the unsnapped value first; with 4 sections, 38.4 is reported here before it
            // becomes 50.
            mOnProgressChangedListener.getProgressOnActionUp(this, getProgress(), mProgress);
        }
        if (mSeekBySection) {
            float snapped = snap(mProgress);
            // Already on a mark, so there is no second onProgressChanged.
            if (snapped != mProgress) {
                mProgress = snapped;
                if (mOnProgressChangedListener != null) {
                    mOnProgressChangedListener.onProgressChanged(this, getProgress(), mProgress, true);
                }
            }
        }
        // Needed even without a change: mDragging is now false, so the thumb shrinks and the
        // bubble goes away.
        invalidate();
        if (mOnProgressChangedListener != null) {
            mOnProgressChangedListener.getProgressOnFinally(this, getProgress(), mProgress, true);
        }
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private float dp(float value) {
        // Converts dp to pixels with the screen density, e.g. 8dp at density 2 is 16px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Settings of a {@link BubbleSeekBar}; changes take effect on {@link #build()}.
     */
    public static class ConfigBuilder {
        private final BubbleSeekBar bar;
        private boolean hideBubble;
        private boolean seekBySection;
        private boolean showSectionText;
        private int sectionCount;
        private int sectionTextPosition;

        /**
         * Starts from the bar's current values, so build() changes only what was set.
         */
        ConfigBuilder(BubbleSeekBar bar) {
            this.bar = bar;
            hideBubble = bar.mHideBubble;
            seekBySection = bar.mSeekBySection;
            showSectionText = bar.mShowSectionText;
            sectionCount = bar.mSectionCount;
            sectionTextPosition = bar.mSectionTextPosition;
        }

        /** No progress bubble while dragging. */
        public ConfigBuilder hideBubble() {
            // The three flag methods can only turn a flag on; a flag already set on the bar stays
            // set.
            hideBubble = true;
            return this;
        }

        /** On release the thumb snaps to the nearest section mark. */
        public ConfigBuilder seekBySection() {
            seekBySection = true;
            return this;
        }

        /** Draws the section texts below the track. */
        public ConfigBuilder showSectionText() {
            showSectionText = true;
            return this;
        }

        /** Number of equal sections; there is one mark more than sections. At least 1. */
        public ConfigBuilder sectionCount(int sectionCount) {
            this.sectionCount = sectionCount;
            return this;
        }

        /** 2: every text below its mark; other values: only the first and last, below the ends. */
        public ConfigBuilder sectionTextPosition(int sectionTextPosition) {
            this.sectionTextPosition = sectionTextPosition;
            return this;
        }

        public void build() {
            bar.applyConfig(this);
        }
    }
}
