/*
 * Tints an image view's drawable with the color a ColorStateList picks for the current drawable
 * state, read from the edmodoTint attribute or set through setColorFilter. Drawable-state changes
 * and setImageResource both reapply the filter; a tint that is not stateful is ignored.
 */
package com.edmodo.app.widget.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.edmodo.androidlibrary.R;

public class TintableImageView extends AppCompatImageView {

    private ColorStateList mTint;

    public TintableImageView(Context context) {
        this(context, null);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TintableImageView,
                defStyle, 0);
        mTint = array.getColorStateList(R.styleable.TintableImageView_edmodoTint);
        array.recycle();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // No stateful check is needed here because updateTintColor makes it.
        updateTintColor();
    }

    public void setColorFilter(ColorStateList tint) {
        mTint = tint;
        updateTintColor();
    }

    private void updateTintColor() {
        if (mTint != null && mTint.isStateful()) {
            // States with no matching entry fall back to color 0.
            int color = mTint.getColorForState(getDrawableState(), 0);
            Drawable drawable = getDrawable();
            if (drawable != null) {
                // mutate keeps the filter from reaching other views that share this drawable.
                drawable = drawable.mutate();
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // The freshly loaded drawable carries no filter yet, so it is tinted now.
        updateTintColor();
    }
}
