/*
 * Inflates the shared tab indicator layout, whose root must be a TextView, with no parent, and
 * sets its label from a string resource.
 */
package com.edmodo.util.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seltadex.edmodo.R;

public class TabUtil {

    private static final int TAB_INDICATOR_LAYOUT_ID = R.layout.tab_indicator;

    public static View createIndicatorView(Context context, int stringId) {
        TextView v = (TextView) LayoutInflater.from(context).inflate(TAB_INDICATOR_LAYOUT_ID,
                null, false);
        v.setText(stringId);
        return v;
    }
}
