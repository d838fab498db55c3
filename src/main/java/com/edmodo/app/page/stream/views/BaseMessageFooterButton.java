package com.edmodo.app.page.stream.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.edmodo.androidlibrary.R;

/**
 * A message footer button: an icon at the start and an optional count as its text. Subclasses
 * give the icon.
 */
public abstract class BaseMessageFooterButton extends AppCompatTextView {

    protected static final int COLOR_SELECTED = R.color.core_blue;
    protected static final int COLOR_UNSELECTED = R.color.gray_content_text;

    public BaseMessageFooterButton(Context context) {
        this(context, null);
    }

    public BaseMessageFooterButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMessageFooterButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.message_footer_button_drawable_padding));
        setTextColor(ContextCompat.getColorStateList(context, COLOR_UNSELECTED));
        setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(context, getIconResId()), null, null, null);
    }

    /**
     * The drawable shown at the start of the button.
     */
    protected abstract int getIconResId();
}
