/*
 * Stream footer button whose only custom behavior is supplying the share icon; the shorter
 * constructors chain to the three-argument one with null attributes and a zero style.
 */
package com.edmodo.androidlibrary.stream.list.views;

import com.edmodo.app.page.stream.views.BaseMessageFooterButton;

import android.content.Context;
import android.util.AttributeSet;

import com.edmodo.androidlibrary.R;

public class ShareButton extends BaseMessageFooterButton {

    public ShareButton(Context context) {
        this(context, null);
    }

    public ShareButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.share_button;
    }
}
