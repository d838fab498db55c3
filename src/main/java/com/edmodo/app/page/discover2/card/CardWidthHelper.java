/*
 * Sizes discover card views inside a RecyclerView by rewriting their layout params in place.
 * Horizontal cards get a fixed pixel width computed from the shorter screen side, the view's own
 * start and end margins and a screen ratio, capped at a dimension resource. Vertical cards fill
 * the parent width with fixed spacing margins. Both entry points ignore a null view and read the
 * view's existing layout params, so they must run after the view has them.
 */
package com.edmodo.app.page.discover2.card;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.util.UiUtil;

public class CardWidthHelper {

    static void setHorizontalCardWidth(View targetView, float screenRatio) {
        if (targetView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        layoutParams.width = getItemViewWidth(targetView, screenRatio);
        targetView.setLayoutParams(layoutParams);
    }

    public static void setVerticalCardWidth(View targetView) {
        if (targetView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = targetView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Margins are applied only to RecyclerView layout params; other params just get the
        // match-parent width.
        if (lp instanceof RecyclerView.LayoutParams) {
            Context context = targetView.getContext();
            ((RecyclerView.LayoutParams) lp).setMargins(
                    UiUtil.getDimenInPixels(context, R.dimen.guide_spacing_16),
                    UiUtil.getDimenInPixels(context, R.dimen.guide_spacing_8),
                    UiUtil.getDimenInPixels(context, R.dimen.guide_spacing_16),
                    UiUtil.getDimenInPixels(context, R.dimen.guide_spacing_8)
            );
            targetView.setLayoutParams((RecyclerView.LayoutParams) lp);
        } else {
            targetView.setLayoutParams(lp);
        }

    }

    /**
     * Width is (shorter screen side − start margin − end margin) × ratio, truncated, then capped.
     * For a 1080 × 1920 screen with 32 px margins and ratio 0.9, (1080 − 64) × 0.9 = 914.4 gives
     * 914, unless discover_card_max_width is smaller. Using the shorter side keeps the width the
     * same in portrait and landscape.
     */
    private static int getItemViewWidth(View targetView, float screenRatio) {
        // Ratios below 0.8 are raised to 0.8, so 0.5 behaves as 0.8; larger ratios pass through
        // unchanged.
        if (screenRatio < MIN_SCREEN_RATIO) {
            screenRatio = MIN_SCREEN_RATIO;
        }
        Resources resources = targetView.getResources();
        int startMargin = 0;
        int endMargin = 0;
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        if (layoutParams instanceof RecyclerView.LayoutParams) {
            // A positive start or end margin wins; otherwise the left or right margin is used.
            // Layout params of any other type count as zero margins.
            startMargin = ((RecyclerView.LayoutParams) layoutParams).getMarginStart() > 0
                          ? ((RecyclerView.LayoutParams) layoutParams).getMarginStart()
                          : ((RecyclerView.LayoutParams) layoutParams).leftMargin;
            endMargin = ((RecyclerView.LayoutParams) layoutParams).getMarginEnd() > 0 ?
                        ((RecyclerView.LayoutParams) layoutParams).getMarginEnd()
                                                                                      :
                        ((RecyclerView.LayoutParams) layoutParams).rightMargin;
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int itemViewWidth = (int) ((Math.min(metrics.widthPixels, metrics.heightPixels)
                - startMargin - endMargin) * screenRatio);
        int max_card_width = resources.getDimensionPixelSize(R.dimen.discover_card_max_width);
        if (itemViewWidth > max_card_width) {
            itemViewWidth = max_card_width;
        }
        return itemViewWidth;
    }

    static final float DEFAULT_SCREEN_RATIO = 0.9f;
    private static final float MIN_SCREEN_RATIO = 0.8f;

}
