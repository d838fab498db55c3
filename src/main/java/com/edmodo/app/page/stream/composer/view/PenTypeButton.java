/*
 * A writing-tool button that also carries an opacity, read from the opacity XML attribute in init
 * and returned by getOpacity. The value is a Paint alpha, where 255 is fully opaque, as
 * DrawingView.setPaintAlpha takes it.
 */
package com.edmodo.app.page.stream.composer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.WritingToolButton;

/**
 * This class represents a customized version of WritingToolButton which also stores the opacity associated with it.
 */
public class PenTypeButton extends WritingToolButton {

    private int mOpacity;

    public PenTypeButton(Context context) {
        super(context);
    }

    public PenTypeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PenTypeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @return This button's opacity value.
     */
    public int getOpacity() {
        return mOpacity;
    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        super.init(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PenTypeButton);
        // Without the attribute the pen is fully opaque at 255.
        mOpacity = typedArray.getInt(R.styleable.PenTypeButton_opacity, 255);
        // Releases the TypedArray; no reads may follow.
        typedArray.recycle();
    }
}
