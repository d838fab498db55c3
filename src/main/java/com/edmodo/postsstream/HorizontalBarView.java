package com.edmodo.postsstream;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.FloatEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal bar graph view consisted of 1 or more segments on top of 1 background, we can
 * also set max value for the graph as the final length can equals to value / maxValue * width.
 */
public class HorizontalBarView extends View {

    /***********************************************************************************************
     * Class Variables
     **********************************************************************************************/

    private static final float DEFAULT_MAX_VALUE = 100f;

    /***********************************************************************************************
     * Instance Variables
     **********************************************************************************************/

    private int mForegroundColor;
    /**
     * Fills the part of the bar that segments do not cover.
     */
    private int mBackgroundColor;
    /**
     * Segment lengths are value / mMaxValue of the inner width; with max 100 a value of 25 fills a
     * quarter.
     */
    private float mMaxValue = DEFAULT_MAX_VALUE;
    private final Paint mPaint = new Paint();

    /**
     * Segments are drawn left to right, each starting where the previous one ended.
     */
    private List<Segment> mSegments = new ArrayList<Segment>();

    /***********************************************************************************************
     * Nested Classes
     **********************************************************************************************/

    private static final class Segment {

        /**
         * value starts equal to originalValue, so an unanimated bar draws at full length.
         */
        public Segment(float value, int color) {
            this.value = value;
            originalValue = value;
            this.color = color;
        }

        /**
         * Value of segment, this may be the animated value, so it may
         * be different from the original value.
         */
        private float value;

        /**
         * Original value of segment.
         */
        private final float originalValue;

        /**
         * Color of segment.
         */
        private final int color;

    }

    /***********************************************************************************************
     * Setup
     **********************************************************************************************/

    public HorizontalBarView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public HorizontalBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public HorizontalBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /***********************************************************************************************
     * Overrides
     **********************************************************************************************/

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // All drawing stays inside the padding.
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float width = right - left;

        float laneLeft = left;
        float laneRight = left;

        // Draws segments.
        for (Segment segment : mSegments) {
            laneLeft = laneRight;
            // Example: width 200, max 100, values 30 and 20 give lanes 0 to 60 and 60 to 100.
            // Totals above mMaxValue run past the right padding edge.
            laneRight = laneLeft + (segment.value / mMaxValue) * width;

            mPaint.setColor(segment.color);
            canvas.drawRect(laneLeft, top, laneRight, bottom, mPaint);
        }

        // Draws background color.
        laneLeft = laneRight;
        mPaint.setColor(mBackgroundColor);
        // Whatever remains after the last segment is filled with the background color; with no
        // segments, the whole bar is.
        canvas.drawRect(laneLeft, top, right, bottom, mPaint);
    }

    /***********************************************************************************************
     * Methods
     **********************************************************************************************/

    /**
     * Creates the animator for this view.
     */
    public Animator createAnimator() {
        // The fraction runs 0 to 1 over one second and scales every segment together, so all bars
        // grow from zero to their original values.
        final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setEvaluator(new FloatEvaluator());
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float currentValue = (Float) animation.getAnimatedValue();
                for (Segment segment : mSegments) {
                    // Only value changes; originalValue keeps the target so the animation can be
                    // run again.
                    segment.value = currentValue * segment.originalValue;
                }
                invalidate();
            }
        });

        return animator;
    }

    /**
     * Clears all previous segments than add a new segment with the given value.
     *
     * @param value Value for the single segment.
     */
    public void setValue(float value) {
        // Uses the foreground color from the style attributes, unlike addSegment, which takes a
        // color resource.
        Segment segment = new Segment(value, mForegroundColor);
        mSegments.clear();
        mSegments.add(segment);
    }

    /**
     * Adds a segment with the given value and color.
     *
     * @param value   Value of the segment;
     * @param colorId Color resource id for this segment.
     */
    public void addSegment(float value, int colorId) {
        // colorId is a resource id and is resolved to an ARGB value here.
        int colorRGB = Edmodo.getColorById(colorId);

        final Segment segment = new Segment(value, colorRGB);
        // Does not invalidate; the caller must redraw or animate to show the change.
        mSegments.add(segment);
    }

    /**
     * Sets the max value for this view.
     *
     * @param maxValue Max value.
     */
    public void setMaxValue(float maxValue) {
        // Zero or negative values are ignored, which keeps the length division in onDraw from
        // dividing by zero or flipping sign.
        if (maxValue > 0) {
            mMaxValue = maxValue;
        }
    }

    /**
     * Clears all previous segments
     */
    public void clearSegments() {
        mSegments.clear();
    }

    /***********************************************************************************************
     * Private Methods
     **********************************************************************************************/

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Loads the styled attributes.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalBarView,
                defStyle, R.style.HorizontalBarView);

        if (a != null) {
            try {
                // Colors are read by attribute index: 1 is background, 2 is foreground.
                mBackgroundColor = a.getColor(1, R.color.gray7);
                mForegroundColor = a.getColor(2, R.color.blue2);
            } finally {
                a.recycle();
            }
        }
    }
}
