/*
 * A writing-tool button that also carries a line-thickness dimension resource id. The id is read
 * from the line_thickness XML attribute during init and returned by its getter, in the form
 * DrawingView.setLineThickness takes.
 */
package com.edmodo.app.page.stream.composer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.WritingToolButton;

/**
 * This class represents a customized version of WritingToolButton which also stores the line thickness associated with it.
 */
public class LineThicknessButton extends WritingToolButton {

    /**
     * Holds a resource id, not a pixel size; callers resolve it to pixels.
     */
    private int mLineThicknessDimenResId;

    public LineThicknessButton(Context context) {
        super(context);
    }

    public LineThicknessButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineThicknessButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @return This button's line thickness resource id.
     */
    public int getLineThicknessDimenResId() {
        return mLineThicknessDimenResId;
    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // The superclass setup runs first, then this button's own styled attributes are read.
        super.init(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineThicknessButton);
        // When the attribute is absent, the normal-thickness dimension is used.
        mLineThicknessDimenResId = typedArray.getResourceId(R.styleable.LineThicknessButton_line_thickness, R.dimen.sketchpad_line_thickness_normal);

        // Returns the TypedArray to the framework; it must not be read after this.
        typedArray.recycle();
    }
}
