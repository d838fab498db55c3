package com.edmodo.androidlibrary;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.util.NetworkUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.app.page.common.EndlessScrollListener;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.util.cache.CacheHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class PagedRequestFragment<T extends Parcelable, A extends BaseRecyclerAdapter<T>>
        extends BaseFragment
        implements BaseRecyclerAdapter.BaseRecyclerAdapterListener {

    public static final Class<?> CLASS = PagedRequestFragment.class;

    private static final String DATA = "data";
    private static final String PAGE = "page";
    private static final String POSITION = "position";

    /**
     * List of data items.
     * Subclasses of PagedRequestFragment should use this instead of the adapter's list, in order
     * to combine network and cached data.
     */
    protected final List<T> mData = new ArrayList<>();

    protected RecyclerView mRecyclerView;

    public A mAdapter;

    protected PagedScrollListener mScrollListener;

    protected int mTotalCount = -1; // should be available in the response header
    private static final String TOTAL_COUNT = "x-total-count";

    protected EdmodoRequest<?> mPendingRequest = null;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(getLayoutManager());

        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }

        mAdapter = getAdapter();
        if (mAdapter.getBaseRecyclerAdapterListener() == null) {
            mAdapter.setBaseRecyclerAdapterListener(this);
        }
        mRecyclerView.setAdapter(mAdapter);

        mScrollListener = new PagedScrollListener();
        mRecyclerView.addOnScrollListener(mScrollListener);

        if (savedInstanceState != null) {
            // Restore data

            if (shouldSaveItemsOnSaveInstanceState()) {
                List<T> savedList = CacheHelper.getParcelListCache(savedInstanceState, DATA);
                if (savedList != null) {
                    mData.addAll(savedList);
                }
            }

            // Restores a count of -1 when none was known; with no stored value getInt returns 0.
            mTotalCount = savedInstanceState.getInt(TOTAL_COUNT);
            // Defaults to page 1 when no page was saved, for example when mScrollListener was null
            // during the save.
            mScrollListener.setCurrentPage(savedInstanceState.getInt(PAGE, 1));

            // The scroll position is restored after the data is rebound, so the adapter already
            // holds the items the position refers to.
            onSavedDataAvailable();

            mRecyclerView.scrollToPosition(savedInstanceState.getInt(POSITION));
        } else {
            // Downloading data
            downloadInitialData();
        }
    }

    protected boolean shouldSaveItemsOnSaveInstanceState() {
        return true;
    }

    /**
     * Saves data, total count, page and scroll position.
     *
     * @param outState Bundle in which to place your saved state.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        if (shouldSaveItemsOnSaveInstanceState()) {
            CacheHelper.putParcelListCache(outState, this, DATA, mData);
        }

        outState.putInt(TOTAL_COUNT, mTotalCount);

        if (mScrollListener != null) {
            outState.putInt(PAGE, mScrollListener.getCurrentPage());
        }

        // Only a LinearLayoutManager can report its first visible item; any other manager, or a
        // view that no longer exists, restores to the top.
        if (mRecyclerView == null
                || !(mRecyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            outState.putInt(POSITION, 0);
        } else {
            outState.putInt(POSITION, ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onErrorHeaderRetryClicked() {
        downloadInitialData();
    }

    @Override
    public void onErrorFooterRetryClicked() {
        downloadMoreData();
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    protected abstract RecyclerView.ItemDecoration getItemDecoration();

    protected abstract A getAdapter();

    public int getTotalCount() {
        return mTotalCount;
    }

    @Override
    public void refreshData() {
        mScrollListener.reset();
        cancelPendingRequest();
        downloadInitialData();
    }

    public void scrollToTop() {
        mRecyclerView.smoothScrollToPosition(0);
    }

    protected void setAdapter(RecyclerView.Adapter<?> adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    /* === Initial data === */

    /**
     * Methods that modify the data from the initial request should override this method.
     * @param list fresh data from the network
     * @param cache cached data
     * The cached data may be used because the data from the network is null. This happens if the
     * request timed out or if there was an error. If used for this reason, the cached data may be
     * expired and not up to date with the server.
     */
    protected void modifyInitialData(List<T> list, List<T> cache) {
        if (list != null) {
            onInitialDataAvailable(list);
        } else {
            onInitialDataAvailable(cache);
        }
    }

    /**
     * mData is replaced entirely here, so initial data always drops earlier pages. An empty list
     * shows the no-data view and leaves the adapter's list untouched.
     */
    private void onInitialDataAvailable(List<T> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        mData.clear();
        mData.addAll(list);

        if (list.isEmpty() && shouldShowNoDataView()) {
            showNoDataView();
        } else {
            // Scrolling to top.
            // SHOULD be at top already, with recycler view... but just in case.
            mRecyclerView.smoothScrollToPosition(0);

            showNormalView();
            onInitialDataDownloaded(list);
        }
    }

    protected void onInitialDataDownloaded(List<T> list) {
        mAdapter.setList(list);
    }

    protected void onInitialDownloadFail() {
        showErrorView();
    }

    /* === More data === */

    /**
     * Methods that modify the data from the request for more data (when the user scrolls down)
     * should override this method.
     * @param newData data that is already loaded
     * @param network fresh data from the network
     * @param cache cached data
     * The cached data may be used because the data from the network is null. This happens if the
     * request timed out or if there was an error. If used for this reason, the cached data may be
     * expired and not up to date with the server.
     */
    protected void modifyMoreData(List<T> newData, List<T> network, List<T> cache) {
        if (network != null) {
            onMoreDataAvailable(newData, network);
        } else {
            onMoreDataAvailable(newData, cache);
        }
    }

    private void onMoreDataAvailable(List<T> newData, List<T> moreData) {

        // preData is non-null only when a cached page was shown first. In that case the adapter
        // and mData go back to the items from before the cache, so the network page replaces the
        // cached one instead of being appended after it.
        if (newData != null) {
            mAdapter.getList().clear();
            mAdapter.getList().addAll(newData);
            mData.clear();
            mData.addAll(newData);
        }

        if (moreData != null) {
            mData.addAll(moreData);
        }

        // Added before notifyDataSetChanged so a single full refresh covers both the restored
        // items and the new page.
        onMoreDataDownloaded(moreData);

        if (newData != null) {
            mAdapter.notifyDataSetChanged();
        }

        // A null or empty page tells the adapter the end of the list was reached.
        checkEndOfList(moreData);
    }

    protected void onMoreDataDownloaded(List<T> list) {
        mAdapter.add(list);
    }

    private void onMoreDataDownloadFail() {
        // Error footer
        mAdapter.setFooterStatus(2);
    }

    /* === Data === */

    protected void downloadInitialData() {
        mScrollListener.reset();

        if (mAdapter.getListSize() == 0) {
            showLoadingView();
        } else {
            setRefreshing(true);
        }

        // The initial load always asks for page 1; later pages come from the scroll listener.
        final int pageToDownload = 1;
        mPendingRequest = getInitialNetworkRequest(new NetworkCallbackWithHeaders<List<T>>() {
            private List<T> cache;

            @Override
            public void onCacheAvailable(List<T> fromCache, @Nullable Map<String, String> headers) {
                cache = fromCache;
                // A cached response may carry headers, so the total count can be shown before the
                // network answers.
                mTotalCount = NetworkUtil.getTotalCountFromHeaders(headers);

                modifyInitialData(null, fromCache);

                // The spinner stays on after cached data is shown, because the network result
                // still follows.
                setRefreshing(true); // continued progress
            }

            @Override
            public void onSuccess(List<T> list, @Nullable Map<String, String> headers) {

                // Recording the page as done stops the scroll listener from requesting the same
                // page again while this result is applied.
                mScrollListener.setPageOfRequestDone(mScrollListener.getCurrentPage());
                setRefreshing(false);
                mPendingRequest = null;

                mTotalCount = NetworkUtil.getTotalCountFromHeaders(headers);

                modifyInitialData(list, cache);
                onInitialDownloadSuccess();

                // If the first page does not fill the screen, no scroll happens, so the next page
                // is requested here.
                if (list != null && list.size() > 0) {
                    mScrollListener.loadMoreDataIfNeed(mRecyclerView);
                }


            }

            @Override
            public void onError(NetworkError error) {
                mScrollListener.setPageOfRequestDone(mScrollListener.getCurrentPage());
                onInitialDownloadFail();
                setRefreshing(false);
                mPendingRequest = null;

                LogUtil.e(error, () -> "Error downloading data.");
            }
        }, pageToDownload);
        // Subclasses may return null to skip loading; in that case no callbacks fire and the
        // loading state stays as set above.
        if (mPendingRequest != null) {
            mPendingRequest.addToQueue(this);
        }
    }

    protected void onInitialDownloadSuccess() {
    }

    protected abstract EdmodoRequest<List<T>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<T>> callback, int pageToDownload);

    protected void downloadMoreData() {
        final int pageToDownload = mScrollListener.getCurrentPage();

        // Loading footer
        mAdapter.setFooterStatus(1);
        mPendingRequest = getMoreNetworkRequest(new NetworkCallbackWithHeaders<List<T>>() {
            private List<T> preData;
            private List<T> data;

            @Override
            public void onCacheAvailable(List<T> fromCache, @Nullable Map<String, String> headers) {
                // preData is a snapshot of the adapter taken before the cached page is appended,
                // so onSuccess can roll back to it.
                preData = null;
                data = fromCache;
                if (data != null && data.size() > 0) {
                    if (mAdapter != null) {
                        preData = new ArrayList<>();
                        preData.addAll(mAdapter.getList());
                    }
                    modifyMoreData(null, null, data);
                }
            }

            @Override
            public void onSuccess(List<T> list, @Nullable Map<String, String> headers) {

                mScrollListener.setPageOfRequestDone(pageToDownload);
                mPendingRequest = null;

                modifyMoreData(preData, list, data);

                // An empty or null network page marks the end and stops further loads until reset
                // or setCurrentPage.
                if (list != null && list.size() > 0) {
                    mScrollListener.setAllDataLoaded(false);
                    mScrollListener.loadMoreDataIfNeed(mRecyclerView);
                } else {
                    mScrollListener.setAllDataLoaded(true);
                }
            }

            @Override
            public void onError(NetworkError error) {
                // Uses the current page rather than pageToDownload, which is the same value unless
                // the listener moved on.
                mScrollListener.setPageOfRequestDone(mScrollListener.getCurrentPage());
                mPendingRequest = null;
                onMoreDataDownloadFail();
            }
        }, pageToDownload);

        if (mPendingRequest != null) {
            mPendingRequest.addToQueue(this);
        } else {
            // No footer
            mAdapter.setFooterStatus(0);
        }
    }

    protected abstract EdmodoRequest<List<T>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<T>> callback, int pageToDownload);

    /**
     * Dropping the reference keeps a later cancel from reaching a finished request; a cancelled
     * request's callbacks are assumed not to fire.
     */
    protected void cancelPendingRequest() {
        if (mPendingRequest != null) {
            mPendingRequest.cancel();
            mPendingRequest = null;
        }
    }

    /**
     * Handles data that has been restored from saved instance state.
     * Fragments should update their views to display their data.
     * @param data the restored data items
     */
    protected abstract void onSavedDataRestored(List<T> data);

    private void onSavedDataAvailable() {

        if (mData.isEmpty() && shouldShowNoDataView()) {
            showNoDataView();
        } else {
            showNormalView();
            onSavedDataRestored(mData);
        }
    }

    protected boolean shouldShowNoDataView() {
        return true;
    }

    private void checkEndOfList(List<T> list) {
        mAdapter.checkEndOfList(list);
    }

    public class PagedScrollListener extends EndlessScrollListener {

        // The minimum number of items to have below your current scroll position
        // before loading more.
        private static final int ENDLESS_SCROLL_VISIBLE_THRESHOLD = 5;

        private int mPageOfRequestDone = -1;
        private boolean isAllDataLoaded = false;

        private PagedScrollListener() {
            super(ENDLESS_SCROLL_VISIBLE_THRESHOLD);
        }

        @Override
        protected void onLoadingMoreData(int page) {
            downloadMoreData();
        }

        @Override
        protected boolean isPageLoaded(int page) {

            // Until a request has finished, mPageOfRequestDone is -1 and the base class decides;
            // after that, any page up to the last finished one counts as loaded.
            if (mPageOfRequestDone >= 0) {
                return mPageOfRequestDone >= page;
            }
            return super.isPageLoaded(page);
        }

        @Override
        protected int getItemCount() {
            return mAdapter.getListSize();
        }

        @Override
        public boolean canLoadMoreData() {
            // false once the last page is reached
            return !isAllDataLoaded;
        }

        /**
         * Jumping to another page, as on restore, allows loading again even if the end had been
         * reached.
         */
        @Override
        public void setCurrentPage(int page) {
            super.setCurrentPage(page);
            isAllDataLoaded = false;
        }

        @Override
        public void reset() {
            // Cleared before super.reset so the restarted listener does not treat old pages as
            // loaded.
            mPageOfRequestDone = -1;
            isAllDataLoaded = false;
            super.reset();
        }

        public void setAllDataLoaded(boolean allDataLoaded) {
            isAllDataLoaded = allDataLoaded;
        }

        public void setPageOfRequestDone(int pageOfRequestDone) {
            this.mPageOfRequestDone = pageOfRequestDone;
        }
    }
}
