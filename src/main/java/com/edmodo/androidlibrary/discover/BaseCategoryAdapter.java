package com.edmodo.androidlibrary.discover;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

/**
 * Base for horizontal discover rows. All items share one width, computed from the screen size, the
 * margins and a screen ratio.
 */
public abstract class BaseCategoryAdapter<T> extends BaseRecyclerAdapter<T> {

    /**
     * Ratios below this floor are raised to it, so callers cannot shrink cards under 0.8.
     */
    private static final float MIN_SCREEN_RATIO = 0.8f;
    protected static final float WEBLINK_SCREEN_RATIO = 0.8f;
    protected static final float VIDEO_SCREEN_RATIO = 0.8f;
    protected static final float DEFAULT_SCREEN_RATIO = 0.9f;

    private int mItemWidth;
    protected DiscoverResourceViewHolderListener mViewHolderListener;

    public BaseCategoryAdapter(DiscoverResourceViewHolderListener viewHolderListener) {
        mViewHolderListener   = viewHolderListener;
    }

    /**
     * Create the ViewHolder for Header Placeholder
     * @param parent       The ViewGroup into which the new View will be added
     * @return             The ViewHolder holding the Header placeholder
     */
    @Override
    public RecyclerView.ViewHolder getHeaderPlaceholderViewHolder(ViewGroup parent) {
        View view = new View(parent.getContext());
        // A width of zero would collapse the placeholder. A one-pixel height keeps it measurable
        // without showing anything.
        view.setMinimumHeight(1);
        view.setMinimumWidth(getHeaderPlaceholderWidth(parent));

        return new RecyclerView.ViewHolder(view) {
            // No need to show any content, just leave the view blank
        };
    }

    /**
     * The width of header placeholder, taken from the guide_spacing_16 dimension.
     */
    private int getHeaderPlaceholderWidth(View view) {
        Resources resources = view.getResources();
        return resources.getDimensionPixelSize(R.dimen.guide_spacing_16);
    }

    protected void setItemViewWidth(View view, float screenRatio) {
        // The width is computed once, from the first bound view, and cached. Later calls with a
        // different ratio reuse the first result.
        if (mItemWidth <= 0) {
            mItemWidth = getItemViewWidth(view, screenRatio);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = mItemWidth;
        view.setLayoutParams(lp);
    }

    /**
     * Get the width of every item.<br>
     * Width is (shorter_screen_side - header_placeholder * 2 - margin_horizontal * 2) * screenRatio,
     * capped at the max card width.
     */
    private int getItemViewWidth(View view, float screenRatio) {
        if (view == null) return 0;
        if (screenRatio < MIN_SCREEN_RATIO) screenRatio = MIN_SCREEN_RATIO;

        Resources resources = view.getResources();

        int marginHorizontal;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof RecyclerView.LayoutParams){
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) layoutParams;
            marginHorizontal = lp.getMarginStart();
            // Falls back to leftMargin when the start margin is not set.
            if (marginHorizontal <= 0) marginHorizontal = lp.leftMargin;
        } else {
            marginHorizontal = resources.getDimensionPixelSize(R.dimen.guide_spacing_4);
        }

        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Example: with a shorter side of 1080, a placeholder of 16 and a margin of 4, (1080 - (16
        // + 4) * 2) * 0.9 = 936, before the max-width cap. Using the shorter side keeps the width
        // stable across rotation.
        int width = (int) ((Math.min(metrics.widthPixels, metrics.heightPixels) - (getHeaderPlaceholderWidth(view) + marginHorizontal) * 2) * screenRatio);
        int maxWidth = resources.getDimensionPixelSize(R.dimen.discover_card_max_width);

        return width > maxWidth ? maxWidth : width;
    }
}
