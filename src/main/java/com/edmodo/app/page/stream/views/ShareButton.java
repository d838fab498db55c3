/*
 * Footer button that differs from its base class only in the icon it supplies; the shorter
 * constructors chain into the three-argument one, filling in a null attribute set and a zero
 * default style attribute.
 */
package com.edmodo.app.page.stream.views;

import android.content.Context;
import android.util.AttributeSet;

import com.edmodo.androidlibrary.R;

/**
 * @see BaseMessageFooterButton
 */
public class ShareButton extends BaseMessageFooterButton {

    /** Constructor */
    public ShareButton(Context context) {
        this(context, null);
    }

    /** Constructor */
    public ShareButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /** Constructor */
    public ShareButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** {@inheritDoc} */
    @Override
    protected int getIconResId() {
        // The base class asks for this drawable id to get the icon it shows.
        return R.drawable.share_button;
    }
}
