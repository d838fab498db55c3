/*
 * RadioButton that recolors its compound drawables from a ColorStateList, read from the edmodoTint
 * attribute in init or set later through setTint. updateTintColor picks the color for the current
 * drawable state and applies it as an SRC_IN filter, and drawableStateChanged repeats this
 * whenever the state changes.
 */
package com.edmodo.app.widget.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.edmodo.androidlibrary.R;

public class TintableRadioButton extends AppCompatRadioButton {

    /**
     * Stays null when the attribute is absent, and then no tinting happens.
     */
    private ColorStateList mTint;

    public TintableRadioButton(Context context) {
        this(context, null);
    }

    public TintableRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintableRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);

    }

    /**
     * A null or non-stateful list changes nothing already drawn, because updateTintColor skips
     * both.
     */
    public void setTint(ColorStateList tint) {
        mTint = tint;
        updateTintColor();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Only a stateful tint needs updating when the drawable state changes.
        if (mTint != null && mTint.isStateful()) {
            updateTintColor();
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TintableRadioButton,
                defStyle, 0);
        mTint = array.getColorStateList(R.styleable.TintableRadioButton_edmodoTint);
        // Recycling returns the array for reuse, so it must come after the tint is read.
        array.recycle();
    }

    private void updateTintColor() {
        // Only the compound drawables are tinted. The text color is left unchanged, unlike in
        // TintableButton.
        if (mTint !=  null && mTint.isStateful()) {
            // The fallback 0 is a fully transparent color, used when no state in the list matches.
            int color = mTint.getColorForState(getDrawableState(), 0);
            // Change drawables res of TextView
            Drawable[] drawables = getCompoundDrawables();
            for (Drawable drawable : drawables) {
                if (drawable == null) {
                    continue;
                }
                // mutate keeps the filter off other views that share this drawable.
                drawable = drawable.mutate();
                // SRC_IN keeps the drawable's alpha and replaces its colors with the tint color.
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
    }
}
