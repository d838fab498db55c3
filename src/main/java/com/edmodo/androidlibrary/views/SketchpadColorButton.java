/*
 * Tool-panel button that tints its icon with a color taken from XML and resizes the icon when it
 * is selected. In init it reads a color resource id, black by default, and applies it as the
 * icon's tint. setSelected lets the base class update the background, then switches the icon
 * between two dimen sizes.
 */
package com.edmodo.androidlibrary.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.util.UiUtil;

/**
 * Layout for a color button in the Sketchpad's tool panel.
 *
 */
public class SketchpadColorButton extends SketchpadToolPanelButton {

    private int mColorResId;

    public SketchpadColorButton(Context context) {
        super(context);
    }

    public SketchpadColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SketchpadColorButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Update the size of selected button
        LayoutParams layoutParams = (LayoutParams) mIconView.getLayoutParams();
        // UiUtil converts the chosen dimen resource to pixels; the selected flag alone decides
        // which of the two sizes is used.
        layoutParams.height = UiUtil.getDimenInPixels(getContext(),
                selected? R.dimen.color_circle_size_selected : R.dimen.color_circle_size);
        // Width copies height, so the icon stays square at either size.
        layoutParams.width = layoutParams.height;
        // Reassigning the params is what requests a new layout; editing their fields alone would
        // not.
        mIconView.setLayoutParams(layoutParams);
    }

    public int getColorResId() {
        return mColorResId;
    }


    @Override
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        super.init(context, attrs, defStyle);

        TypedArray attribs = context.obtainStyledAttributes(attrs,
                R.styleable.SketchpadColorButton, defStyle, 0);
        mColorResId = attribs.getResourceId(R.styleable.SketchpadColorButton_edmodo_color,
                R.color.black);

        attribs.recycle();

        // Set the color in the preview view
        ImageViewCompat.setImageTintList(mIconView,
                ColorStateList.valueOf(ContextCompat.getColor(mIconView.getContext(), mColorResId)));
    }
}
