package com.edmodo.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A Volley network image view whose size is the one its layout sets: the picture loaded into it
 * never resizes the view (a layout pass is not asked for when the drawable changes size).
 */
public class SetSizeNetworkImageView extends NetworkImageView {

    private boolean mIgnoreLayoutRequest;

    public SetSizeNetworkImageView(Context context) {
        super(context);
    }

    public SetSizeNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SetSizeNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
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
