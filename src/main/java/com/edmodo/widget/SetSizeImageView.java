package com.edmodo.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose size is the one its layout sets: the picture loaded into it never resizes
 * the view (a layout pass is not asked for when the drawable changes size).
 */
public class SetSizeImageView extends AppCompatImageView {

    private boolean mIgnoreLayoutRequest;

    public SetSizeImageView(Context context) {
        super(context);
    }

    public SetSizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SetSizeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageDrawable(android.graphics.drawable.Drawable drawable) {
        mIgnoreLayoutRequest = getWidth() > 0 && getHeight() > 0;
        super.setImageDrawable(drawable);
        mIgnoreLayoutRequest = false;
    }

    @Override
    public void requestLayout() {
        if (!mIgnoreLayoutRequest) {
            super.requestLayout();
        }
    }
}
