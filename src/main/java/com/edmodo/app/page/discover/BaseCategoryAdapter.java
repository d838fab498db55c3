package com.edmodo.app.page.discover;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

/**
 * Base class for category adapters.
 * To include common features like: header placeholder, layout items item width
 *
 *  @param <T> the type of data used to bind the items.
 */
public abstract class BaseCategoryAdapter<T> extends BaseRecyclerAdapter<T> {

    /**
     * Ratios below MIN_SCREEN_RATIO are raised to it, so 0.8 is the smallest width actually used.
     */
    protected static final float VIDEO_SCREEN_RATIO = 0.8f;
    protected static final float DEFAULT_SCREEN_RATIO = 0.9f;
    protected static final float WEBLINK_SCREEN_RATIO = 0.8f;
    private static final float MIN_SCREEN_RATIO = 0.8f;

    protected DiscoverResourceViewHolderListener mViewHolderListener;
    /**
     * Computed once from the first item sized and reused for all later items, whatever ratio they
     * pass.
     */
    private int mItemWidth;

    public BaseCategoryAdapter(DiscoverResourceViewHolderListener viewHolderListener) {
        mViewHolderListener = viewHolderListener;
    }

    /**
     * Create header placeholder view holder.
     */
    @Override
    public RecyclerView.ViewHolder getHeaderPlaceholderViewHolder(ViewGroup parent) {
        View headerView = new View(parent.getContext());

        // A height of 1 keeps the empty view measurable; only its width matters, as leading space.
        headerView.setMinimumHeight(1);
        headerView.setMinimumWidth(getHeaderPlaceholderWidth(parent));

        return new RecyclerView.ViewHolder(headerView) {};
    }

    /**
     * Get header placeholder width.
     */
    private int getHeaderPlaceholderWidth(View contextView) {
        return contextView.getResources().getDimensionPixelSize(R.dimen.guide_spacing_16);
    }

    /**
     * Calculate item view width from screen width with a multiple ratio.
     * That makes we can have layout item to be smaller than screen.
     * So the next item is visible to let user know they can scroll to browse next item.
     *
     * @param resourceItemView given item view.
     * @param screenWidthRatio width multiple ratio.
     */
    protected void setItemViewWidth(View resourceItemView, float screenWidthRatio) {
        // Only the first call's ratio counts; if the result is 0 or less it is computed again on
        // the next call.
        if (mItemWidth <= 0) {
            mItemWidth = getItemViewWidth(resourceItemView, screenWidthRatio);
        }

        ViewGroup.LayoutParams layoutParams = resourceItemView.getLayoutParams();
        layoutParams.width = mItemWidth;

        resourceItemView.setLayoutParams(layoutParams);
    }

    /**
     * Calculate Item view width from screen width with a multiple ratio.
     *
     * @param contextView given context view.
     * @param screenWidthRatio width multiple ratio.
     * @return item width.
     */
    private int getItemViewWidth(View contextView, float screenWidthRatio) {
        if (contextView == null) {
            return 0;
        }

        if (screenWidthRatio < MIN_SCREEN_RATIO) {
            screenWidthRatio = MIN_SCREEN_RATIO;
        }

        Resources resources = contextView.getResources();
        int horizontalSpacing;
        ViewGroup.LayoutParams layoutParams = contextView.getLayoutParams();

        if (layoutParams instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams recyclerLayoutParams = (RecyclerView.LayoutParams) layoutParams;

            // Prefers the start margin so right-to-left layouts use the correct side, falling back
            // to the left margin.
            horizontalSpacing = recyclerLayoutParams.getMarginStart();
            if (horizontalSpacing <= 0) {
                horizontalSpacing = recyclerLayoutParams.leftMargin;
            }
        } else {
            horizontalSpacing = resources.getDimensionPixelSize(R.dimen.guide_spacing_4);
        }

        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Uses the shorter screen side so width does not change with rotation. Example: 1080 px,
        // header 48, spacing 12, ratio 0.9 gives (1080 - 120) * 0.9 = 864.
        int itemWidth = (int) (( Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels)
                - ( getHeaderPlaceholderWidth(contextView) + horizontalSpacing ) * 2 ) * screenWidthRatio);

        int itemMaxWidth = resources.getDimensionPixelSize(R.dimen.discover_card_max_width);
        // Caps the width on large screens.
        if (itemWidth > itemMaxWidth) {
            itemWidth = itemMaxWidth;
        }

        return itemWidth;
    }
}
