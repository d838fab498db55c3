/*
 * Writing-tool button that reads a line thickness dimension resource id from its XML attributes in
 * its init override. Callers read the id with getLineThicknessDimenResId and resolve it to a size
 * themselves.
 */
package com.edmodo.androidlibrary.views;

import com.edmodo.app.widget.WritingToolButton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.edmodo.androidlibrary.R;

/**
 * Layout for a Line Thickness button in the Sketchpad's tool panel.
 *
 */
public class LineThicknessButton extends WritingToolButton {

    private int mLineThicknessDimenResId;

    public LineThicknessButton(Context context) {
        super(context);
    }

    public LineThicknessButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineThicknessButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getLineThicknessDimenResId() {
        return mLineThicknessDimenResId;
    }


    @Override
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        super.init(context, attrs, defStyle);

        TypedArray attribs = context.obtainStyledAttributes(attrs,
                R.styleable.LineThicknessButton);
        // Falls back to the normal-thickness dimen when the line_thickness attribute is absent, so
        // a button declared without it still carries a usable resource id.
        mLineThicknessDimenResId = attribs.getResourceId(
                R.styleable.LineThicknessButton_line_thickness,
                R.dimen.sketchpad_line_thickness_normal);

        // Recycling hands the TypedArray back for reuse, so it must come after the last read from
        // it.
        attribs.recycle();
    }
}
