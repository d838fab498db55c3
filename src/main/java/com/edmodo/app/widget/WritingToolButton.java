/*
 * A sketchpad tool button that swaps its icon between two drawables read from layout attributes,
 * one for the selected state and one for the default. init loads both and applies the initial
 * selection, and setSelected picks the matching drawable on every state change.
 */
package com.edmodo.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.stream.composer.view.SketchpadToolPanelButton;

public class WritingToolButton extends SketchpadToolPanelButton {

    private Drawable mDefaultImageDrawable;
    private Drawable mSelectedImageDrawable;

    public WritingToolButton(Context context) {
        super(context);
    }

    public WritingToolButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WritingToolButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mIconView.setImageDrawable(selected ? mSelectedImageDrawable : mDefaultImageDrawable);
    }

    public Drawable getSelectedImageDrawable() {
        return mSelectedImageDrawable;
    }

    @Override
    protected void init(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super.init(context, attrs, defStyleAttr);
        // Both drawables are read before setSelected runs below, since that call puts one of them
        // into the icon; an icon attribute left out reads as null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WritingToolButton, defStyleAttr, 0);
        mDefaultImageDrawable = typedArray.getDrawable(R.styleable.WritingToolButton_default_icon);
        mSelectedImageDrawable = typedArray.getDrawable(R.styleable.WritingToolButton_selected_icon);
        setSelected(typedArray.getBoolean(R.styleable.WritingToolButton_selected_by_default, false));
        // Recycling returns the TypedArray for reuse, so it happens only after every value has
        // been read.
        typedArray.recycle();
    }

}
