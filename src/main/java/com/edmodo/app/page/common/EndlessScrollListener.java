/*
 * A scroll listener that asks a subclass for the next page when the user nears the end of a
 * RecyclerView. onScrolled ignores backward or zero movement and calls loadMoreDataIfNeed only
 * when canLoadMoreData allows it. loadMoreDataIfNeed clears the loading flag once the item count
 * shows the requested page arrived, then calls onLoadingMoreData with the next page number when
 * the remaining items fall within the threshold. The page counter, previous total and loading flag
 * are shared state between calls. reset returns them to their start so paging can begin again.
 */
package com.edmodo.app.page.common;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.edmodo.library.ui.util.UiUtil;

import kotlin.collections.ArraysKt;

/**
 * Implements RecyclerView.OnScrollListener to automatically load next pages.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Number of items left beyond the visible ones at which the next page is requested.
     */
    private static final int STANDARD_VISIBLE_THRESHOLD = 5;

    private int mTotalItemCount;

    private int mCurrentPage = 1;
    private int mPreviousTotal = 0;

    /**
     * Starts true, so the first page is treated as in flight until the item count grows past
     * mPreviousTotal.
     */
    private boolean mLoading = true;
    /**
     * Set once the user drags the list. Until then, automatic loads happen only when forced.
     */
    private boolean mUserScrolled = false;
    private int mVisibleThreshold;

    public EndlessScrollListener() {
        this(STANDARD_VISIBLE_THRESHOLD);
    }

    public EndlessScrollListener(int threshold) {
        this.mVisibleThreshold = threshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int orientation = getOrientation(recyclerView.getLayoutManager());

        boolean scrollBack;
        if (orientation == RecyclerView.VERTICAL) {
            // For vertical lists, dy of 0 or below (moving up or not moving) is ignored.
            // Horizontal lists compare dx by layout direction.
            scrollBack = (dy <= 0);
        } else {
            if (UiUtil.isRtl(recyclerView)) {
                // RTL, scroll back when dx >= 0
                scrollBack = (dx >= 0);
            } else {
                // LTR
                scrollBack = (dx <= 0);
            }
        }
        if (scrollBack) {
            return;
        }

        if (canLoadMoreData()) {
            loadMoreDataIfNeed(recyclerView);
        }
    }

    /**
     * Defaults to false, so onScrolled never loads until a subclass overrides this. Direct calls
     * to loadMoreDataIfNeed still work.
     */
    protected boolean canLoadMoreData() {
        return false;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            mUserScrolled = true;
        }
    }

    public final void loadMoreDataIfNeed(RecyclerView recyclerView) {
        loadMoreDataIfNeed(recyclerView, false);
    }

    /**
     * @param forceToLoad  Force to load, ignore  mUserScrolled
     */
    public final void loadMoreDataIfNeed(RecyclerView recyclerView, boolean forceToLoad) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        // Child count is the number of attached views, used as the visible item count in the
        // threshold check.
        int visibleItemCount = recyclerView.getChildCount();

        int firstVisibleItem = findFirstVisibleItemPositions(layoutManager);

        mTotalItemCount = layoutManager.getItemCount();

        if (mLoading) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // A trailing item of view type 5000 is not counted as content.
            if (adapter != null
                    && adapter.getItemViewType(adapter.getItemCount() - 1) == 5000) {
                // This decrement happens only while loading, so the lowered total is what becomes
                // mPreviousTotal for the next page's check.
                mTotalItemCount--;
            }
            if (isPageLoaded(mCurrentPage)) {
                mLoading = false;
                mPreviousTotal = mTotalItemCount;
            }
        }

        // Items left after the visible ones are compared with the threshold. For example, with 40
        // items, 10 visible and the first visible at 26, 40 − 10 − 26 = 4 ≤ 5, so the next page is
        // requested.
        if (!mLoading && (mTotalItemCount - visibleItemCount - firstVisibleItem <= mVisibleThreshold)) {
            // Automatically load the next page after the last one is loaded
            if (mUserScrolled || forceToLoad) {
                mCurrentPage++;
                onLoadingMoreData(mCurrentPage);
                // Set after the callback, so no further request is made until isPageLoaded reports
                // the new page.
                mLoading = true;
            }
        }

    }

    /**
     * Returns paging to page 1 with the first page in flight. mVisibleThreshold is left unchanged.
     */
    public void reset() {
        mCurrentPage = 1;
        mPreviousTotal = 0;
        mLoading = true;
        mUserScrolled = false;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    /**
     * The page counts as loaded once the total item count exceeds the total recorded when the
     * previous page finished.
     */
    protected boolean isPageLoaded(int currentPage) {
        return mTotalItemCount > mPreviousTotal;
    }

    private int findFirstVisibleItemPositions(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] firstVisibleItemPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
            // A staggered grid reports one first position per span. The smallest is used, and an
            // empty array gives NO_POSITION.
            Integer first = ArraysKt.minOrNull(firstVisibleItemPositions);
            return first != null ? first : RecyclerView.NO_POSITION;
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            return linearLayoutManager.findFirstVisibleItemPosition();
        } else {
            return -1;
        }
    }

    private int getOrientation(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getOrientation();
        } else if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getOrientation();
        } else {
            // Layout managers other than linear or staggered grid are treated as vertical.
            return RecyclerView.VERTICAL;
        }
    }

    protected abstract void onLoadingMoreData(int currentPage);

    protected abstract int getItemCount();


}
