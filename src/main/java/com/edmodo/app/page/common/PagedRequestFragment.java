/*
 * Loads a paged list from the network into a RecyclerView, the first page and then later pages,
 * and keeps the rows across instance-state saves. onViewCreated sets up the layout manager,
 * adapter and PagedScrollListener, then either rebuilds the rows from the saved Bundle or starts
 * downloadInitialData. A request may deliver cached rows first and fresh rows later; the modify*
 * hooks prefer fresh data over cache, copy it into mData and the adapter, and switch among
 * loading, no-data, normal and error views. PagedScrollListener's onLoadingMoreData hook calls
 * downloadMoreData, tracks the last finished page and marks all data loaded once a page comes back
 * empty or null. Subclasses supply the adapter, the item decoration and the two request factories.
 */
package com.edmodo.app.page.common;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.base.BaseFragment;
import com.edmodo.app.model.network.EdmodoRequest;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.util.NetworkUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.util.cache.CacheHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class PagedRequestFragment<T extends Parcelable, A extends BaseRecyclerAdapter<T>> extends BaseFragment implements BaseRecyclerAdapter.BaseRecyclerAdapterListener {

    public final static Class<?> CLASS = PagedRequestFragment.class;

    /**
     * Used only as a Bundle key for mTotalCount here.
     */
    private final static String TOTAL_COUNT = "x-total-count";
    private final static String SAVED_CURRENT_PAGE = "page";
    private final static String SAVED_FIRST_VISIBLE_ITEM = "position";
    private final static String SAVED_DATA = "data";

    protected RecyclerView mRecyclerView;

    /**
     * Copy of every loaded row, kept apart from the adapter's list so it can be written to the
     * saved state; cleared and refilled on each first page.
     */
    protected final List<T> mData = new ArrayList<>();
    /**
     * Stays -1 until a response's headers have been read or a saved value is restored.
     */
    protected int mTotalCount = -1;
    /**
     * The single request in flight; each callback clears it, and cancelPendingRequest cancels and
     * clears it.
     */
    protected EdmodoRequest<?> mPendingRequest = null;

    public A mAdapter;
    protected PagedScrollListener mScrollListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Rebuild layoutmanager and decoration
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(getLayoutManager());
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }


        // Rebuild the adapter
        mAdapter = getAdapter();
        // A listener the adapter already has, for example one set inside getAdapter, is kept; only
        // a bare adapter gets this fragment for the retry callbacks.
        if(mAdapter.getBaseRecyclerAdapterListener() == null){
            mAdapter.setBaseRecyclerAdapterListener(this);
        }
        mRecyclerView.setAdapter(mAdapter);

        mScrollListener = new PagedScrollListener();
        mRecyclerView.addOnScrollListener(mScrollListener);

        // With a saved state no network call is made: rows, total, page and scroll position all
        // come from the Bundle.
        if (savedInstanceState != null) {
            if (shouldSaveItemsOnSaveInstanceState()) {
                List<T> savedData = CacheHelper.getParcelListCache(savedInstanceState, SAVED_DATA);
                if (savedData != null) {
                    mData.addAll(savedData);
                }
            }
            // onSaveInstanceState always writes this key, so the Bundle default of 0 is not
            // reached on a normal restore.
            mTotalCount = savedInstanceState.getInt(TOTAL_COUNT);
            mScrollListener.setCurrentPage(savedInstanceState.getInt(SAVED_CURRENT_PAGE, 1));
            // The adapter is not filled here; onSavedDataAvailable picks the empty or normal view
            // and hands mData to the subclass through onSavedDataRestored.
            onSavedDataAvailable();
            mRecyclerView.scrollToPosition(savedInstanceState.getInt(SAVED_FIRST_VISIBLE_ITEM));

        }
        else {
            downloadInitialData();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (shouldSaveItemsOnSaveInstanceState()) {
            CacheHelper.putParcelListCache(outState, this, SAVED_DATA, mData);
        }
        outState.putInt(TOTAL_COUNT, mTotalCount);
        // Both null checks cover a save that happens before onViewCreated has run.
        if (mScrollListener != null) {
            outState.putInt(SAVED_CURRENT_PAGE, mScrollListener.getCurrentPage());
        }
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() instanceof LinearLayoutManager){
            // GridLayoutManager extends LinearLayoutManager, so grids take this branch as well;
            // other layout managers store position 0.
            int firstVisiblePosition = ((LinearLayoutManager)mRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            outState.putInt(SAVED_FIRST_VISIBLE_ITEM, firstVisiblePosition);
        }
        else {
            outState.putInt(SAVED_FIRST_VISIBLE_ITEM, 0);
        }
        super.onSaveInstanceState(outState);
    }

    protected boolean shouldSaveItemsOnSaveInstanceState() {
        return true;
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

    @Nullable
    protected abstract RecyclerView.ItemDecoration getItemDecoration();

    public int getTotalCount() {
        return mTotalCount;
    }

    @Override
    public void refreshData() {
        // The listener is reset and the old request cancelled first, so mPendingRequest tracks
        // only the new first-page request.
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

    /**
     * Declare and instantiate the adapter
     */
    protected abstract A getAdapter();

    /**
     * Triggered before adding a new list of data to the adapter, this is the place to modify the data if needed
     */
    protected void modifyInitialData(List<T> data, List<T> cachedData) {
        // Fresh network rows win; cached rows are used only when the network list is null.
        if (data != null) {
            onInitialDataAvailable(data);
        } else {
            onInitialDataAvailable(cachedData);
        }
    }

    /**
     * Replaces the stored data and updates the view with the new data set.
     */
    private void onInitialDataAvailable(List<T> data) {
        // A null list counts as empty, so a missing cache and network body both end in the no-data
        // view when shouldShowNoDataView allows it.
        if (data == null) {
            data = new ArrayList<>();
        }
        mData.clear();
        mData.addAll(data);
        // If shouldShowNoDataView returns false, an empty list still goes to the adapter and the
        // normal view is shown.
        if (data.isEmpty() && shouldShowNoDataView()) {
            showNoDataView();
        }
        else {
            mRecyclerView.smoothScrollToPosition(0);
            showNormalView();
            onInitialDataDownloaded(data);
        }
    }

    protected void onInitialDataDownloaded(List<T> data) {
        mAdapter.setList(data);
    }

    protected void onInitialDownloadFail() {
        showErrorView();
    }

    /**
     * Same as modifyInitialData for when more data is added
     */
    protected void modifyMoreData(List<T> previousData, List<T> data, List<T> cachedData) {
        if (data != null) {
            onMoreDataAvailable(previousData, data);
        } else {
            onMoreDataAvailable(previousData, cachedData);
        }
    }

    private void onMoreDataAvailable(List<T> previousData, List<T> data) {
        // previousData is the adapter snapshot taken before cached rows were appended; restoring
        // both lists to it drops those cached rows so fresh rows replace them instead of being
        // added twice. Example: 20 rows shown, cache appends 20 more (40), success resets to 20,
        // then adds 20 fresh rows, giving 40.
        if (previousData != null) {
            mAdapter.getList().clear();
            mAdapter.getList().addAll(previousData);

            mData.clear();
            mData.addAll(previousData);
        }
        // mData is updated before onMoreDataDownloaded, so an override sees the full set in mData.
        if (data != null) {
            mData.addAll(data);
        }
        onMoreDataDownloaded(data);
        // The adapter's list was rewritten directly through getList(), so a full
        // notifyDataSetChanged follows the add.
        if (previousData != null) {
            mAdapter.notifyDataSetChanged();
        }
        checkEndOfList(data);
    }

    protected void onMoreDataDownloaded(List<T> data) {
        mAdapter.add(data);
    }

    private void onMoreDataDownloadFail() {
        mAdapter.setFooterStatus(2);
    }


    /**
     * Downloads the first page or refreshes the feed. Shows the loading view, or the refresh indicator if data is already present
     */
    protected void downloadInitialData() {
        mScrollListener.reset();

        // An empty list shows the loading view; existing rows stay visible behind the refresh
        // indicator instead.
        if (mAdapter.getListSize() == 0) {
            showLoadingView();
        } else {
            setRefreshing(true);
        }

        mPendingRequest = getInitialNetworkRequest(new NetworkCallbackWithHeaders<List<T>>() {
            private List<T> cachedData;

            @Override
            public void onCacheAvailable(List<T> data, Map<String, String> headers) {

                // Kept so onSuccess can fall back to it if the network returns a null list.
                cachedData = data;
                mTotalCount = NetworkUtil.getTotalCountFromHeaders(headers);
                modifyInitialData(null, data);
                // The cached rows are on screen but the network result is still due, so the
                // refresh indicator is turned back on after modifyInitialData may have changed the
                // view.
                setRefreshing(true);
            }

            @Override
            public void onSuccess(List<T> data, Map<String, String> headers) {
                mScrollListener.setPageOfRequestDone(mScrollListener.getCurrentPage());
                setRefreshing(false);
                mPendingRequest = null;
                mTotalCount = NetworkUtil.getTotalCountFromHeaders(headers);
                modifyInitialData(data, cachedData);
                onInitialDownloadSuccess();
                // Only a non-empty first page asks the listener whether another page should load
                // right away.
                if(data != null && data.size() > 0) {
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
        }, 1);

        // A factory may return null; then nothing is queued and the loading view or refresh
        // indicator set above stays as it is.
        if(mPendingRequest != null) {
            mPendingRequest.addToQueue(this);
        }
    }

    protected abstract EdmodoRequest<List<T>> getInitialNetworkRequest(NetworkCallbackWithHeaders<List<T>> networkCallback, int pageNum);

    /**
     * Triggered when initial download is successful
     */
    protected void onInitialDownloadSuccess() {
    }

    protected abstract EdmodoRequest<List<T>> getMoreNetworkRequest(NetworkCallbackWithHeaders<List<T>> networkCallback, int pageNum);

    protected abstract void onSavedDataRestored(List<T> data);

    protected boolean shouldShowNoDataView() {
        return true;
    }

    /**
     * Downloads additional data using scroll listener
     */
    protected void downloadMoreData() {
        // The page is captured now so onSuccess marks the page that was actually requested, even
        // if the listener's current page moves meanwhile.
        final int page = mScrollListener.getCurrentPage();

        mAdapter.setFooterStatus(1);

        mPendingRequest = getMoreNetworkRequest(new NetworkCallbackWithHeaders<List<T>>() {

            private List<T> cachedData;

            private List<T> preData;

            @Override
            public void onCacheAvailable(List<T> data, Map<String, String> headers) {
                // Cleared on every cache delivery, so an empty cache leaves onSuccess with nothing
                // to roll back to.
                preData = null;
                cachedData = data;
                // Only a non-empty cache is shown; the snapshot of the adapter list is taken
                // before modifyMoreData appends those rows.
                if (data != null && data.size() > 0) {
                    if (mAdapter != null) {
                        preData =  new ArrayList<>();
                        preData.addAll(mAdapter.getList());
                    }
                    modifyMoreData(null, null, data);
                }
            }

            @Override
            public void onSuccess(List<T> data, Map<String, String> headers) {
                mScrollListener.setPageOfRequestDone(page);
                mPendingRequest = null;
                modifyMoreData(preData, data, cachedData);

                // A null or empty page means the list has ended; setAllDataLoaded(true) makes
                // canLoadMoreData return false until reset or setCurrentPage clears it.
                if(data != null && data.size() > 0){
                    mScrollListener.setAllDataLoaded(false);
                    mScrollListener.loadMoreDataIfNeed(mRecyclerView);
                }
                else {
                    mScrollListener.setAllDataLoaded(true);
                }
            }

            @Override
            public void onError(NetworkError error) {
                mScrollListener.setPageOfRequestDone(mScrollListener.getCurrentPage());
                mPendingRequest = null;
                onMoreDataDownloadFail();
            }
        }, page);

        if(mPendingRequest != null) {
            mPendingRequest.addToQueue(this);
        }
        else {
            mAdapter.setFooterStatus(0);
        }
    }

    protected void cancelPendingRequest() {
        if (mPendingRequest != null) {
            mPendingRequest.cancel();
            mPendingRequest = null;
        }
    }

    /**
     * Triggered after the saved data is restored
     */
    private void onSavedDataAvailable() {
        if (mData.isEmpty() && shouldShowNoDataView()) {
            showNoDataView();
        }
        else {
            showNormalView();
            onSavedDataRestored(mData);
        }
    }

    /**
     * Passes the newest page to the adapter, which decides from it whether the end of the list has
     * been reached.
     */
    private void checkEndOfList(List<T> data) {
        mAdapter.checkEndOfList(data);
    }

    /**
     * A custom endless scroll implementation that keep track of page completed
     */
    public class PagedScrollListener extends EndlessScrollListener {

        /**
         * -1 means no request has finished since the last reset, and isPageLoaded then defers to
         * the base listener.
         */
        private int mPageOfRequestDone = -1;
        private boolean isAllDataLoaded = false;
        private final static int ENDLESS_SCROLL_VISIBLE_THRESHOLD = 5;

        /**
         * Passes 5 to the base listener's constructor.
         */
        private PagedScrollListener() {
            super(ENDLESS_SCROLL_VISIBLE_THRESHOLD);
        }

        @Override
        protected void onLoadingMoreData(int page) {
            downloadMoreData();
        }

        /**
         * Based on page of request, not visible content.
         */
        @Override
        protected boolean isPageLoaded(int pageToCheck) {
            // A page counts as loaded once a request for it or a later page has finished, whatever
            // rows are visible. Example: after page 3 finishes, pages 1 to 3 check as loaded and
            // page 4 does not.
            if (mPageOfRequestDone >= 0)
                return mPageOfRequestDone >= pageToCheck;
            else {
                return super.isPageLoaded(pageToCheck);
            }
        }

        @Override
        protected int getItemCount() {
            // Counts the adapter's rows, not mData, so rows shown from the cache count too.
            return mAdapter.getListSize();
        }

        @Override
        public boolean canLoadMoreData() {
            return !isAllDataLoaded;
        }

        @Override
        public void setCurrentPage(int page) {
            super.setCurrentPage(page);
            // Moving to a set page, such as one restored from the Bundle, allows loading to start
            // again.
            isAllDataLoaded = false;
        }

        @Override
        public void reset() {
            mPageOfRequestDone = -1;
            isAllDataLoaded = false;
            super.reset();
        }

        public void setAllDataLoaded(boolean isAllDataLoaded){
            this.isAllDataLoaded = isAllDataLoaded;
        }

        public void setPageOfRequestDone(int pageOfRequestDone) {
            this.mPageOfRequestDone = pageOfRequestDone;
        }

    }

}
