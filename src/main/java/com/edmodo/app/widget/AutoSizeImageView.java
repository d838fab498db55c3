/*
 * Gives the image view's wrap_content side an exact size. The size comes from the other side's
 * measure spec and the drawable's intrinsic aspect ratio, and the parent class then measures with
 * those specs. getRatio supplies width divided by height. It returns 0 when there is no drawable
 * or either intrinsic dimension is 0, and then the specs pass through unchanged.
 */
package com.edmodo.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

/**
 *  The ImageView sizes its wrap_content dimension from the other dimension
 *  and the aspect ratio of its drawable.
 */
public class AutoSizeImageView extends AppCompatImageView {
    /**
     * Each flag becomes true once a measure pass sees wrap_content and is never set back to false
     * here.
     */
    private boolean widthWrapContent, heightWrapContent;

    public AutoSizeImageView(Context context) {
        super(context);
    }

    public AutoSizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            widthWrapContent = true;
        }
        if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            heightWrapContent = true;
        }

        // Height wins when both sides are wrap_content, and the width spec is then left as the
        // parent gave it.
        if (heightWrapContent) {
            float ratio = getRatio();
            if (ratio > 0) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int adjWidth = width - getPaddingLeft() - getPaddingRight();
                // Example: width 300, horizontal padding 20+20, ratio 2.0 gives 260 / 2 = 130,
                // plus vertical padding; the +0.5 below rounds to the nearest pixel.
                float cal = adjWidth / ratio + getPaddingTop() + getPaddingBottom();
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(((int) (cal + 0.5f)), MeasureSpec.EXACTLY);
            }
        } else if (widthWrapContent) {
            float ratio = getRatio();
            if (ratio > 0) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                int adjHeight = height - getPaddingTop() - getPaddingBottom();
                // Example: height 200, vertical padding 10+10, ratio 1.5 gives 180 * 1.5 = 270,
                // which becomes an exact width of 270.
                float cal = adjHeight * ratio;
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(((int) (cal + 0.5f)), MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected float getRatio() {
        float ratio = 0f;
        Drawable d = getDrawable();
        if (d == null) return 0f;
        int drawableWidth = d.getIntrinsicWidth();
        int drawableHeight = d.getIntrinsicHeight();
        // A negative intrinsic size passes this check, but a negative ratio is then skipped by the
        // ratio > 0 tests in onMeasure.
        if (drawableWidth != 0 && drawableHeight != 0) {
            ratio = (float) drawableWidth / (float) drawableHeight;
        }
        return ratio;
    }
}
