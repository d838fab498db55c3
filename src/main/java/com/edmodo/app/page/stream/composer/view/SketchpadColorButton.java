/*
 * A tool panel button whose icon is tinted with a color resource taken from the edmodo_color
 * attribute, with black as the fallback, and whose icon circle gets bigger while the button is
 * selected. The parent constructor calls init, which inflates the layout and finds the icon view
 * before this class reads the color and applies the tint. setSelected keeps the parent's
 * background handling and also switches the icon size between two dimension resources.
 */
package com.edmodo.app.page.stream.composer.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.util.UiUtil;

/**
 * A button with a circle icon that represents a drawing color.
 * The circle size is changed when the button is selected.
 */
public class SketchpadColorButton extends SketchpadToolPanelButton {

    /**
     * This field has no initializer on purpose. init runs inside the superclass constructor, so an
     * initializer here would run afterwards and overwrite the value init stored.
     */
    private int mColorResId;

    public SketchpadColorButton(Context context) {
        super(context);
    }

    public SketchpadColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SketchpadColorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean selected) {
        // The parent call updates the background color first. This method then changes only the
        // icon size.
        super.setSelected(selected);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIconView.getLayoutParams();
        // Width and height always get the same value, so the tinted icon stays round at either
        // size.
        layoutParams.width = layoutParams.height = UiUtil.getDimenInPixels(getContext(),
                selected ? R.dimen.color_circle_size_selected : R.dimen.color_circle_size);
        // The params are reassigned so that a layout pass is requested. Changing the fields alone
        // would not resize the view on screen.
        mIconView.setLayoutParams(layoutParams);
    }

    public int getColorResId() {
        return mColorResId;
    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // This must run first, because mIconView is only set inside the parent's init.
        super.init(context, attrs, defStyleAttr);

        // Get button color
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.SketchpadColorButton,
                defStyleAttr, 0);
        // The stored value is a resource id, not a resolved color, so getColorResId returns an id
        // that callers can compare or resolve.
        mColorResId = arr.getResourceId(R.styleable.SketchpadColorButton_edmodo_color, R.color.black);
        arr.recycle();

        // Use tint to color the button icon
        ImageViewCompat.setImageTintList(mIconView, ColorStateList.valueOf(
                ContextCompat.getColor(mIconView.getContext(), mColorResId)));
    }
}
