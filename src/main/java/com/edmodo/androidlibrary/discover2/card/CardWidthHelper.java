/*
 * Sizes discover card item views. Horizontal cards get a fixed width from the shorter screen side,
 * the chosen ratio and the item's own start and end margins, capped at a maximum card width
 * dimension. Vertical cards match their parent and, inside a RecyclerView, get fixed side and
 * vertical margins. Both methods edit the view's existing layout params in place and set them back
 * on the view.
 */
package com.edmodo.androidlibrary.discover2.card;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.util.UiUtil;

public class CardWidthHelper {

    /**
     * Default share of the shorter screen side; callers pass this value or their own ratio.
     */
    static final float DEFAULT_SCREEN_RATIO = 0.9f;

    /**
     * Lower bound for the ratio; any smaller requested ratio is raised to this.
     */
    private static final float MIN_SCREEN_RATIO = 0.8f;


    /**
     * The view must already have layout params, because their margins feed the width calculation.
     */
    static void setHorizontalCardWidth(View cardItemView, float screenRatio) {
        if (cardItemView == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = cardItemView.getLayoutParams();
        layoutParams.width = getItemViewWidth(cardItemView, screenRatio);

        cardItemView.setLayoutParams(layoutParams);
    }


    public static void setVerticalCardWidth(View cardItemView) {
        if (cardItemView == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = cardItemView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        // Only RecyclerView params get the guide_spacing_16 side margins and guide_spacing_8 top
        // and bottom margins. Both branches set the params back so the width change takes effect.
        if (layoutParams instanceof RecyclerView.LayoutParams) {
            Context context = cardItemView.getContext();
            ((RecyclerView.LayoutParams) layoutParams).setMargins(
                    UiUtil.getDimenInPixels(context, R.dimen.guide_spacing_16),
                    UiUtil.getDimenInPixels(context, R.dimen.guide_spacing_8),
                    UiUtil.getDimenInPixels(context, R.dimen.guide_spacing_16),
                    UiUtil.getDimenInPixels(context, R.dimen.guide_spacing_8)
            );
            cardItemView.setLayoutParams(layoutParams);
        } else {
            cardItemView.setLayoutParams(layoutParams);
        }
    }


    private static int getItemViewWidth(View view, float screenRatio) {
        // Width is a ratio of the shorter screen side minus the item margins,
        // capped at the maximum card width from dimen.xml.

        if (screenRatio < MIN_SCREEN_RATIO) {
            screenRatio = MIN_SCREEN_RATIO;
        }

        Resources resources = view.getResources();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        int layoutMarginStart = 0;
        int layoutMarginEnd = 0;
        if (layoutParams instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams recyclerLayoutParams = (RecyclerView.LayoutParams) layoutParams;

            // Uses the start and end margins when they are positive, otherwise falls back to the
            // left and right margins.
            layoutMarginStart = recyclerLayoutParams.getMarginStart() > 0
                    ? recyclerLayoutParams.getMarginStart() : recyclerLayoutParams.leftMargin;

            layoutMarginEnd = recyclerLayoutParams.getMarginEnd() > 0
                    ? recyclerLayoutParams.getMarginEnd() : recyclerLayoutParams.rightMargin;
        }

        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Using the shorter side keeps the card width the same in both orientations.
        int screenMinWidthPx = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // Example: on a 1080x1920 px screen with 32 px margins on each side and ratio 0.9, the
        // width is 0.9 * (1080 - 64) = 914.4, truncated to 914, and then capped if the max-width
        // dimension is smaller.
        int itemViewWidth = (int) (screenRatio
                * (screenMinWidthPx - layoutMarginStart - layoutMarginEnd));
        int maxWidth = resources.getDimensionPixelSize(R.dimen.discover_card_max_width);

        if (itemViewWidth > maxWidth) {
            itemViewWidth = maxWidth;
        }

        return itemViewWidth;
    }
}
