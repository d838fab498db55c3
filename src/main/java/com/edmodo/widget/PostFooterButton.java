/*
 * Abstract base for footer buttons. It clears the default button background to transparent and
 * sets the gap between the text and the compound drawable, leaving subclasses to pick the icon and
 * text color.
 */
package com.edmodo.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

import com.seltadex.edmodo.R;

public abstract class PostFooterButton extends Button {

    /**
     * These are color resource IDs, not color values, so subclasses must resolve them, for example
     * with getColor.
     */
    protected static final int COLOR_BLUE = R.color.blue2;
    protected static final int COLOR_GRAY = com.edmodo.androidlibrary.R.color.gray1;

    private static final int DIMEN_DRAWABLE_PADDING = com.edmodo.androidlibrary.R.dimen.spacing_xxsmall;

    public PostFooterButton(Context context) {
        this(context, null);
    }

    public PostFooterButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostFooterButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        // Clear the default button background.
        setBackgroundColor(Color.TRANSPARENT);

        // The dimension is truncated to whole pixels.
        setCompoundDrawablePadding((int) getResources().getDimension(DIMEN_DRAWABLE_PADDING));
    }

}
