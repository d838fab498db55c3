/*
 * Keeps a button's compound drawables and text color in step with a ColorStateList tint, read from
 * the edmodoTint attribute of the TintableTextView styleable or passed to setColorFilter. Each
 * drawable-state change reapplies the color for the current state, so states such as pressed or
 * disabled recolor the icons.
 */
package com.edmodo.app.widget.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.edmodo.androidlibrary.R;

/**
 * Button whose compound drawables and text color follow a stateful tint color.
 */
public class TintableButton extends AppCompatButton {

    private ColorStateList mTint;

    public TintableButton(Context context) {
        this(context, null);
    }

    public TintableButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public void setColorFilter(ColorStateList tint) {
        mTint = tint;
        updateTintColor();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // A tint holding a single color is never applied, here or in updateTintColor.
        if (mTint != null && mTint.isStateful()) {
            updateTintColor();
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.TintableTextView, defStyleAttr, 0);

        mTint = array.getColorStateList(R.styleable.TintableTextView_edmodoTint);
        array.recycle();
    }

    private void updateTintColor() {
        if (mTint != null && mTint.isStateful()) {
            // States with no matching entry fall back to color 0.
            int color = mTint.getColorForState(getDrawableState(), 0);

            // Change drawables res of TextView
            Drawable[] drawables = getCompoundDrawables();
            for (Drawable drawable : drawables) {
                if (drawable == null) {
                    continue;
                }

                // mutate gives this button its own drawable state, so the filter does not spread
                // to other views sharing the same resource.
                drawable = drawable.mutate();
                // SRC_IN keeps each icon's shape and alpha but replaces its colors with the tint.
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }

            // The full list is passed so the text resolves its own color for each state.
            setTextColor(mTint);
        }
    }

}
