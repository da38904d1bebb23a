/*
 * Draws a horizontal bar for a whole-number position from 0 to 100 and lets the user drag its
 * thumb. onDraw and trackTouch share trackLeft and trackRight, which pull the track in by the
 * thumb radius so the circle fits at both ends. Touches go from onTouchEvent to trackTouch, which
 * maps x to a position, stores it, redraws and calls the listener; setBarPosition stores and
 * redraws without the listener.
 */
package com.tortatix.zhsqd2c.other.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.tortatix.zhsqd2c.R;

/**
 * 简单的横向拖动条：位置 0~100，一条轨道加一个圆形滑块。
 * Dragging the thumb changes the position and tells the listener; setBarPosition does not.
 */
public class SeekBar extends View {

    public interface OnChangeListener {
        /** @param position the new position, 0 to 100 */
        void onChange(int position);
    }

    /**
     * Used both to clamp positions and to scale between pixels and positions.
     */
    private static final int MAX = 100;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 8dp; gives the measured height (the diameter) and the inset of each track end.
     */
    private final float mThumbRadius;
    private final int mDefaultWidth;

    /**
     * Kept in 0..100: setBarPosition and trackTouch both clamp before storing.
     */
    private int mPosition;
    private OnChangeListener mOnChangeListener;

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // At density 2 this is a 16px radius and a 320px default width.
        mThumbRadius = 8 * density;
        mDefaultWidth = (int) (160 * density);

        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mTrackPaint.setStrokeWidth(3 * density);
        mTrackPaint.setColor(ContextCompat.getColor(context, R.color.light_gray));

        // Copies the stroke style, round cap and width from the track paint so the progress line
        // lies exactly over it; only the colour differs.
        mProgressPaint.set(mTrackPaint);
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));

        mThumbPaint.setStyle(Paint.Style.FILL);
        mThumbPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /** Moves the thumb to position (clamped to 0..100) without calling the listener. */
    public void setBarPosition(int position) {
        mPosition = Math.max(0, Math.min(MAX, position));
        invalidate();
    }

    public void setOnChangeListener(OnChangeListener listener) {
        mOnChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses the wanted size under an open spec, caps it under AT_MOST, and gives
        // way to an EXACTLY size.
        int width = resolveSize(mDefaultWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) Math.ceil(mThumbRadius * 2) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float trackLeft() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLeft();
        float right = trackRight();
        // The view is narrower than both thumb insets plus padding, so nothing is drawn.
        if (right < left) {
            return;
        }
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Example: width 300px, no padding, radius 16: left 16, right 284, position 50 gives 16 +
        // 268 * 50 / 100 = 150.
        float thumbX = left + (right - left) * mPosition / MAX;
        canvas.drawLine(left, cy, right, cy, mTrackPaint);
        canvas.drawLine(left, cy, thumbX, cy, mProgressPaint);
        canvas.drawCircle(thumbX, cy, mThumbRadius, mThumbPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar does not take the touch, so it passes to the views beneath.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The bar sits in scrolling lists; keep the drag to ourselves.
                disallowParentIntercept(true);
                setPressed(true);
                trackTouch(event.getX());
                // Returning true for DOWN is what makes this view get the later MOVE and UP
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                disallowParentIntercept(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Turns the touch x into a position; the listener is called only when it changed. */
    private void trackTouch(float x) {
        float left = trackLeft();
        float right = trackRight();
        // Uses <= where onDraw uses <, so a zero-width track never causes a division by zero.
        if (right <= left) {
            return;
        }
        // This is the inverse of onDraw's mapping: with left 16 and right 284, x 150 gives
        // round(134 / 268 * 100) = 50. Touches past either end are clamped to 0 or 100 on the next
        // line.
        int position = Math.round((x - left) / (right - left) * MAX);
        position = Math.max(0, Math.min(MAX, position));
        // An unchanged position gives no redraw and no callback, so small moves within one step
        // stay silent.
        if (position == mPosition) {
            return;
        }
        mPosition = position;
        invalidate();
        if (mOnChangeListener != null) {
            mOnChangeListener.onChange(position);
        }
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
