/*
 * A message footer button that differs from BaseMessageFooterButton only in the icon it returns.
 * The one- and two-argument constructors chain to the three-argument one, passing null attributes
 * and style 0.
 */
package com.edmodo.androidlibrary.stream.list.views;

import com.edmodo.app.page.stream.views.BaseMessageFooterButton;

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

    public AddToPlanButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.ic_svg_assignmentcenter;
    }
}
