package com.edmodo.androidlibrary.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An {@link android.widget.ImageView} that can size itself automatically based on the ratio of the image
 * that is set.
 */
public class AutoSizeImageView extends AppCompatImageView {
    private boolean widthWrapContent;
    private boolean heightWrapContent;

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
        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        // The flags are only ever set to true, never reset, so a later change of layout params
        // away from WRAP_CONTENT is not seen.
        if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            widthWrapContent = true;
        }

        if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            heightWrapContent = true;
        }
        // Height takes precedence: when both are WRAP_CONTENT, only the height is derived from the
        // width.
        if (heightWrapContent) {
            float ratio = getRatio();
            if (ratio > 0) {
                int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
                // Rounded to nearest, then padding added back. Example: width 300, padding 0,
                // ratio 1.5 gives (int)(200 + 0.5) = 200.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((float) widthSize / ratio + 0.5f) + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
            }
        } else if (widthWrapContent) {
            float ratio = getRatio();

            if (ratio > 0) {
                int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
                // Horizontal padding is not added back here, unlike the height case, so padding
                // reduces the content width.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((float) heightSize * ratio + 0.5f), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Gets the drawable ratio used to calculate the width or height based on the opposite
     * dimension.
     *
     * @return A float representing the ratio of width to height. Returns 0 if there is no
     * drawable or if either the width or height of the drawable is 0.
     */
    protected float getRatio() {
        Drawable drawable = getDrawable();

        if (drawable == null) {
            return 0;
        }

        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();

        // To avoid possible divide-by-zero errors
        if (width == 0 || height == 0) {
            return 0;
        }

        return width / height;
    }
}
