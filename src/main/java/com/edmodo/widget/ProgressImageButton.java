/*
 * Image-based progress button. onInitView reads an image drawable and a tint color list from the
 * ProgressButton styled attributes and builds a tintable image view from them. getView then hands
 * that image view to the ProgressButton base as its content.
 */
package com.edmodo.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.edmodo.app.widget.ProgressButton;
import com.edmodo.app.widget.tint.TintableImageView;
import com.seltadex.edmodo.R;

/**
 * <p>
 * An image button with a loading indicator.
 * </p>
 * <p>
 * The image view has a color filter containing a selector.
 * </p>
 */
public class ProgressImageButton extends ProgressButton {

    /**
     * Null until onInitView runs; getView returns whatever is held here.
     */
    private TintableImageView mImageView;

    public ProgressImageButton(Context context) {

        this(context, null);
    }

    public ProgressImageButton(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public ProgressImageButton(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
    }

    @Override
    protected void onInitView(Context context, AttributeSet attrs, int defStyle) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton,
                defStyle, 0);

        // Indexes into the ProgressButton styleable: 2 is the image, 5 the tint.
        Drawable drawable = a.getDrawable(2);
        ColorStateList tint = a.getColorStateList(5);

        // Recycled once both values have been read.
        a.recycle();

        mImageView = new TintableImageView(context);

        // Without an image attribute, the view is left with no drawable.
        if (drawable != null) {
            mImageView.setImageDrawable(drawable);
        }

        mImageView.setColorFilter(tint);

        new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
                .addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    @Override
    protected View getView() {

        return mImageView;
    }

}
