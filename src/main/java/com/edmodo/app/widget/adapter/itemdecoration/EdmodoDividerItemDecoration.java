/*
 * Divider decoration that uses a gray horizontal divider drawable by default, or a drawable
 * resource chosen by the caller. The orientation is passed straight to DividerItemDecoration. If
 * the drawable cannot be loaded, the framework's own divider stays in place.
 */
package com.edmodo.app.widget.adapter.itemdecoration;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.edmodo.androidlibrary.R;

public class EdmodoDividerItemDecoration extends DividerItemDecoration {

    public EdmodoDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
        Drawable divider = ContextCompat.getDrawable(context, R.drawable.gray_horizontal_divider);
        if (divider != null) {
            setDrawable(divider);
        }
    }

    public EdmodoDividerItemDecoration(Context context, int orientation, @DrawableRes int drawableId) {
        super(context, orientation);
        // A drawableId of 0 means no choice was made and falls back to the gray divider.
        Drawable divider = ContextCompat.getDrawable(context, drawableId == 0 ? R.drawable.gray_horizontal_divider : drawableId);
        if (divider != null) {
            setDrawable(divider);
        }
    }
}
