/*
 * Check box with a fixed button icon tinted by a colour state list. It is neither clickable nor
 * focusable, so it does not consume taps, and its checked state is set from code.
 */
package com.edmodo.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.edmodo.androidlibrary.R;

@SuppressLint("AppCompatCustomView")
public class EdmodoCheckBox extends AppCompatCheckBox {

    private static final int DRAWABLE_BUTTON = R.drawable.ic_check_circle_white_24dp;
    private static final int TINT_LIST = R.color.tint_transparent_highlightblue_selector;

    public EdmodoCheckBox(Context context) {
        this(context, null);
    }

    public EdmodoCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EdmodoCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after the superclass constructor, so the fixed icon and tint replace any button
     * drawable given in XML. CompoundButtonCompat applies the tint on older platform versions too.
     */
    private void init() {
        setButtonDrawable(DRAWABLE_BUTTON);
        CompoundButtonCompat
                .setButtonTintList(this, ContextCompat.getColorStateList(getContext(), TINT_LIST));
        setClickable(false);
        setFocusable(false);
    }

}
