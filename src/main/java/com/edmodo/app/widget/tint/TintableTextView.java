/*
 * Applies a ColorStateList tint to a text view, taken from the edmodoTint attribute or from
 * setTint, to both the compound drawable colors and the text color. Each drawable-state change
 * picks the color for the current state and reapplies it.
 */
package com.edmodo.app.widget.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.edmodo.androidlibrary.R;

/**
 * TextView whose compound drawables and text color follow a stateful tint color.
 */
public class TintableTextView extends AppCompatTextView {
    private ColorStateList mTint;

    public TintableTextView(Context context) {
        this(context, null);
    }

    public TintableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Takes effect only when the list is stateful; otherwise nothing is changed.
     */
    public void setTint(ColorStateList tint) {
        mTint = tint;
        updateTintColor();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        if (mTint != null && mTint.isStateful()) {
            updateTintColor();
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.TintableTextView, defStyle, 0);

        mTint = array.getColorStateList(R.styleable.TintableTextView_edmodoTint);
        array.recycle();
    }

    private void updateTintColor() {
        if (mTint != null && mTint.isStateful()) {

            // Example: a list with a pressed entry yields that color while pressed; a state with
            // no matching entry yields 0.
            int color = mTint.getColorForState(getDrawableState(), 0);

            // Change drawables res of TextView
            Drawable[] drawables = getCompoundDrawables();
            for (Drawable drawable : drawables) {
                if (drawable == null) {
                    continue;
                }

                // mutate stops the color filter from reaching other views sharing this drawable.
                drawable = drawable.mutate();
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }

            // Compound drawables added after this call stay untinted until the next state change
            // or setTint.
            setTextColor(mTint);
        }
    }

}
