package com.edmodo.widget;

import android.widget.AbsListView;

/**
 * An abstract listener to set on ListViews for loading more data.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
    /**
     * This is how many items may remain below the visible window before the next page is
     * requested.
     */
    private int mVisibleThreshold = 5;
    private int mCurrentPage = 1;
    private int mPreviousTotal = 0;
    /**
     * The listener starts in the loading state, so the first growth in item count completes the
     * initial page instead of triggering a load.
     */
    private boolean mLoading = true;
    private boolean mUserScrolled = false;

    public EndlessScrollListener() {

    }

    public EndlessScrollListener(int visibleThreshold) {
        this.mVisibleThreshold = visibleThreshold;
    }

    /**
     * Resets the list.
     */
    public void reset() {
        // After a reset, the page starts at 1 and the next count growth is treated as page 1
        // arriving, which moves the page to 2.
        this.mCurrentPage = 1;
        this.mPreviousTotal = 0;
        this.mLoading = true;
        this.mUserScrolled = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // If it's still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the
        // current page number and total item count.
        if (this.mLoading && (this.getItemCount() > this.mPreviousTotal)) {
            this.mLoading = false;
            this.mPreviousTotal = totalItemCount;
            mCurrentPage++;
        }

        // If it isn't currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        if (!this.mLoading
                && (totalItemCount - visibleItemCount) <= (firstVisibleItem
                        + this.mVisibleThreshold) && this.mUserScrolled){
            // Load the next page of data.
            this.onLoadingMoreData(this.mCurrentPage);

            // This blocks further requests until the item count grows, so one page is requested
            // per batch of data.
            this.mLoading = true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            this.mUserScrolled = true;
            break;
        }
    }

    /**
     * Returns the current count of the items for the list associated with this.
     *
     * @return the current count of the items for the list associated with this.
     */
    protected abstract int getItemCount();

    /**
     * Called when it is determined that more data needs to be loaded for the
     * associated list.
     *
     * @param page  the page of data for the list should be loaded
     */
    protected abstract void onLoadingMoreData(int page);

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.mCurrentPage = currentPage;
    }
}
