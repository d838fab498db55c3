/*
 * Writing-tool button that reads a pen opacity from its XML attributes in its init override and
 * exposes it through getOpacity.
 */
package com.edmodo.androidlibrary.views;

import com.edmodo.app.widget.WritingToolButton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.edmodo.androidlibrary.R;

/**
 * Layout for a Pen Type button in the Sketchpad's tool panel.
 *
 */
public class PenTypeButton extends WritingToolButton {

    private int mOpacity;

    public PenTypeButton(Context context) {
        super(context);
    }

    public PenTypeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PenTypeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getOpacity() {
        return mOpacity;
    }


    @Override
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        super.init(context, attrs, defStyle);

        TypedArray attribs = context.obtainStyledAttributes(attrs,
                R.styleable.PenTypeButton);
        // Defaults to 255, the largest 8-bit alpha value, when the opacity attribute is not set;
        // any other value is passed through unchecked.
        mOpacity = attribs.getInt(
                R.styleable.PenTypeButton_opacity,
                255);

        // Must follow the last attribute read, since the array is returned for reuse.
        attribs.recycle();
    }
}
