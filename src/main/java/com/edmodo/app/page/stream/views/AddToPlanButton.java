/*
 * A footer button whose only difference from its base is the icon it supplies. The shorter
 * constructors chain to the three-argument one, using null attributes and a zero default style.
 */
package com.edmodo.app.page.stream.views;

import android.content.Context;
import android.util.AttributeSet;

import com.edmodo.androidlibrary.R;

public class AddToPlanButton extends BaseMessageFooterButton {

    public AddToPlanButton(Context context) {
        this(context, null);
    }

    public AddToPlanButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddToPlanButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.ic_svg_assignmentcenter;
    }

}
