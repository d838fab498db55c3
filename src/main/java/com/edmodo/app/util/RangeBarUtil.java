package com.edmodo.app.util;

import android.content.Context;

import com.edmodo.androidlibrary.R;
import com.edmodo.rangebar.RangeBar;

/**
 * Util class for RangeBar widget.
 */
public class RangeBarUtil {

    /**
     * Configure the style of RangeBar for Edmodo users.
     *
     * @param rangeBar The rangeBar to make some configuration.
     */
    public static void configureRangeBar(RangeBar rangeBar) {
        // The bar and the connecting line use the same pixel weight so the selected segment lines
        // up with the track.
        final Context context = rangeBar.getContext();
        final float lineWeight =
                com.edmodo.library.ui.util.UiUtil.getDimenInPixels(context, R.dimen.range_bar_line_weight);
        rangeBar.setTickHeight(
                com.edmodo.library.ui.util.UiUtil.getDimenInPixels(context, R.dimen.range_bar_tick_height));
        // These setters take color and drawable resource ids, not resolved values.
        rangeBar.setBarColor(R.color.range_bar_bar_color);
        rangeBar.setBarWeight(lineWeight);

        rangeBar.setThumbImagePressed(R.drawable.ic_slider_button);
        rangeBar.setThumbImageNormal(R.drawable.ic_slider_button);
        rangeBar.setConnectingLineColor(R.color.range_bar_connecting_line_color);
        rangeBar.setConnectingLineWeight(lineWeight);
    }
}
