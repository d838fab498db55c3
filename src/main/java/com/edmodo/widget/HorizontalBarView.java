/*
 * Draws a horizontal bar split into colored segments laid end to end from the left padding edge,
 * each as wide as its value's share of mMaxValue, with the rest of the width filled in the
 * background color. setValue replaces the segments with one foreground segment, and addSegment
 * appends one. None of the mutators invalidate, so changes appear on the next draw. createAnimator
 * grows every segment from zero to its set value by rewriting Segment.value on each frame.
 */
package com.edmodo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.seltadex.edmodo.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.FloatEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class HorizontalBarView extends View {

    private static final float DEFAULT_MAX_VALUE = 100f;

    private final Paint mPaint = new Paint();

    private List<Segment> mSegments = new ArrayList<Segment>();

    /**
     * setMaxValue keeps this above zero, so the width division in onDraw never divides by zero.
     */
    private float mMaxValue = DEFAULT_MAX_VALUE;

    private int mBackgroundColor;

    private int mForegroundColor;

    public HorizontalBarView(Context context) {
        this(context, null);
    }

    public HorizontalBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();

        float drawableWidth = right - left;

        for (Segment segment : mSegments) {
            // With mMaxValue 100 and a 200 px drawable width, segments of 30 and 20 take 60 px and
            // 40 px, and the background fills the last 100 px.
            float segmentWidth = (segment.value / mMaxValue) * drawableWidth;
            float offset = left + segmentWidth;

            mPaint.setColor(segment.color);
            canvas.drawRect(left, top, offset, bottom, mPaint);
            left = offset;
        }

        mPaint.setColor(mBackgroundColor);
        canvas.drawRect(left, top, right, bottom, mPaint);
    }

    public Animator createAnimator() {
        // Runs from 0 to 1 over 1000 ms; the caller has to start the returned animator.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setEvaluator(new FloatEvaluator());
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(1000);
        animator.addUpdateListener(
                valueAnimator -> {
                    Float animatedValue = (Float) valueAnimator.getAnimatedValue();
                    for (Segment segment : mSegments) {
                        // Scales from originalValue, not from the current value, so rerunning the
                        // animator replays the growth instead of compounding it.
                        segment.value = animatedValue * segment.originalValue;
                    }

                    invalidate();
                });
        return animator;
    }

    public void clearSegments() {
        mSegments.clear();
    }

    public void setValue(float value) {
        Segment segment = new Segment(value, mForegroundColor);
        mSegments.clear();
        mSegments.add(segment);
    }

    public void addSegment(float value, int paletteColorId) {
        int color = BaseEdmodoContext.getColorById(paletteColorId);
        Segment segment = new Segment(value, color);
        mSegments.add(segment);
    }

    public void setMaxValue(float maxValue) {
        if (maxValue > 0) {
            mMaxValue = maxValue;
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.HorizontalBarView, defStyle, R.style.HorizontalBarView);
        // Without a typed array, both colors keep their zero defaults.
        if (typedArray == null) {
            return;
        }

        try {
            // Falls back to the gray3 and blue2 color resources when the style leaves an index
            // unset.
            mBackgroundColor = typedArray.getColor(
                    0,
                    getResources().getColor(R.color.gray3));
            mForegroundColor = typedArray.getColor(
                    1,
                    getResources().getColor(com.edmodo.androidlibrary.R.color.blue2));
        } finally {
            typedArray.recycle();
        }
    }

    private static final class Segment {
        private float value;
        /**
         * Fixed at construction as the animation target, while value is the width actually drawn.
         */
        private final float originalValue;
        private final int color;

        Segment(float value, int color) {
            this.value = value;
            this.originalValue = value;
            this.color = color;
        }
    }
}
