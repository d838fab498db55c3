package com.edmodo;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.widget.EndlessScrollListener;
import com.edmodo.widget.ListAdapter;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * PagedRequestFragment is the base class for fragments
 * which download a paged feed of data from server and show contents in a list view.
 *
 * <p>This base class:
 * <ul>
 * <li>wraps the common logic of loading several pages of data from server asynchronously
 * <li>handles the retrying of network requests
 * <li>handles the saving and restoring of data during configuration changes
 * </ul>
 */
public abstract class PagedRequestFragment<T extends Parcelable>
        extends ViewStateFragment
        implements ListAdapter.ErrorFooterRetryClickedListener {

    /**
     * Items left below the last visible row before the endless scroll listener asks for the next
     * page.
     */
    private static final int ENDLESS_SCROLL_VISIBLE_THRESHOLD = 3;

    private ListView mListView;
    private PagedScrollListener mScrollListener;

    private int mTotalCount = 0;
    /**
     * Cast to ArrayList when saving state, so this must stay an ArrayList; it is also replaced by
     * the restored list on recreation.
     */
    private List<T> mData = new ArrayList<T>();

    /**
     * At most one request is tracked, so a refresh cancels only the latest initial or more-data
     * request.
     */
    private EdmodoRequest<?> mPendingRequest = null;


    public PagedRequestFragment() {
        // Created in the constructor rather than in onCreateView so its page counter survives view
        // recreation and can be restored or reset before the view exists.
        mScrollListener = new PagedScrollListener(ENDLESS_SCROLL_VISIBLE_THRESHOLD);
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Initiate the list view.
        mListView = (ListView)rootView.findViewById(R.id.listview);
        // Headers and footers are added before setAdapter so subclasses can add them while the
        // list view still has no adapter.
        initListViewHeadersAndFooters(mListView);
        mListView.setAdapter(getAdapter());
        mListView.setOnScrollListener(mScrollListener);

        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            // Restore data instead of downloading again.
            mData = savedInstanceState.getParcelableArrayList("data");
            // The same key name as the response header is reused here as the bundle key for the
            // total count.
            mTotalCount = savedInstanceState.getInt("X-Total-Count");
            // Page defaults to 1 when absent, matching the page used by the initial request.
            mScrollListener.setCurrentPage(savedInstanceState.getInt("page", 1));
            onSavedDataAvailable();

            // To scroll to the saved position.
            mListView.setSelection(savedInstanceState.getInt("position"));

        } else {
            // Initial downloading.
            showLoadingView();
            downloadInitialData();
        }
    }


    /**
     * Keys written here must match those read in onViewCreated; changing one without the other
     * loses restored state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save data to avoid duplicate un-necessary downloading.
        outState.putParcelableArrayList("data", (ArrayList<T>)mData);
        // Save the current page.
        outState.putInt("page", mScrollListener.getCurrentPage());
        // Save the total count.
        outState.putInt("X-Total-Count", mTotalCount);
        // Save the current position.
        if (mListView != null) {
            // Only the first visible item is kept, so restoring shows that item at the top without
            // its pixel offset.
            outState.putInt("position", mListView.getFirstVisiblePosition());
        } else {
            outState.putInt("position", 0);
        }

        super.onSaveInstanceState(outState);
    }


    public ListView getListView() {
        return mListView;
    }


    /**
     * Resets the page counter and cancels any in-flight request before starting again, so a late
     * response from the old request cannot append to the new data.
     */
    public void refreshData() {
        mScrollListener.reset();
        cancelPendingRequest();
        showLoadingView();
        downloadInitialData();
    }


    protected abstract BaseAdapter getAdapter();


    protected void initListViewHeadersAndFooters(ListView listView) {
        // Do nothing. Override me.
    }


    @Override
    protected SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                PagedRequestFragment.this.refreshData();
            }
        };
    }


    @Override
    protected View.OnClickListener getRetryButtonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        };
    }


    /**
     * Called when the fragment has successfully downloaded
     * the initial data from server.
     *
     * <p>Note: the method is not called if the initial download fails.
     * Override me for custom operations.
     */
    protected void onInitialDownloadSuccess() {
        // Do nothing. Override me for custom operations.
    }


    /**
     * Called when the fragment fails to download
     * the initial data from server.
     *
     * <p>Note: the method is not called if the initial download succeeds.
     * Override me for custom operations.
     */
    protected void onInitialDownloadFail() {
        // Replaces the whole content with the error view; overriders that skip super must show
        // their own failure state.
        showErrorView();
    }


    /**
     * Called when the fragment fails to download
     * the more data from server.
     *
     * <p>Note: the method is not called if the initial download or more downloads succeeds.
     * Override me for custom operations.
     */
    protected void onMoreDataDownloadFail() {
        BaseAdapter adapter = getAdapter();
        if (adapter instanceof ListAdapter) {
            // Show the error footer with a retry option.
            ((ListAdapter)adapter).setFooterStatus(2);
        } else {
            ToastUtil.showShort(R.string.error_general);
        }
    }


    /**
     * Receives a non-empty list, or an empty one only when shouldShowNoDataView returns false.
     */
    protected abstract void onInitialDataDownloaded(List<T> data);


    /**
     * Receives just the newly downloaded page, not the accumulated data.
     */
    protected abstract void onMoreDataDownloaded(List<T> data);


    /**
     * Called when the fragment has restored the data from a saved instance state.
     *
     * <p>Note: if the restored data is empty and {@link #shouldShowNoDataView()} returns {@code true},
     * this method will not be called but {@link #showNoDataView()} will be called instead.
     */
    protected abstract void onSavedDataRestored(List<T> data);


    /**
     * Called to customize the case when the initial downloaded or restored data is empty.
     *
     * <p>Note: if returns {@code true}, {@link #showNoDataView()} will be called.
     *
     * @return {@code true} to call {@link #showNoDataView()} when the initial downloaded or restored data is empty.
     * {@code false} to call {@link #onInitialDataDownloaded(List)} or {@link #onSavedDataRestored(List)}.
     */
    protected boolean shouldShowNoDataView() {
        return true;
    }


    protected int getCurrentPage() {
        return mScrollListener.getCurrentPage();
    }


    protected abstract EdmodoRequest<List<T>> getInitialNetworkRequest(NetworkCallbackWithHeaders<List<T>> callback,
                                                                       int page);


    protected abstract EdmodoRequest<List<T>> getMoreNetworkRequest(NetworkCallbackWithHeaders<List<T>> callback,
                                                                    int page);


    /**
     * Always requests page 1, whatever the scroll listener's current page is.
     */
    protected void downloadInitialData() {
        NetworkCallbackWithHeaders<List<T>> downloadCallback = new NetworkCallbackWithHeaders<List<T>>() {
            @Override
            public void onSuccess(List<T> data, Map<String, String> headers) {
                setRefreshing(false);
                mPendingRequest = null;

                // Throws NumberFormatException if the header is missing or not numeric;
                // onInitialDataAvailable then never runs.
                mTotalCount = Integer.parseInt(headers.get("X-Total-Count"));
                onInitialDataAvailable(data);

                onInitialDownloadSuccess();
            }


            @Override
            public void onError(NetworkError error) {
                // Called before the refresh spinner is stopped and the pending request cleared, so
                // overriders still see the request as pending.
                onInitialDownloadFail();

                setRefreshing(false);
                mPendingRequest = null;
                LogUtil.e(getClass(), "Error downloading data.", error);
            }
        };

        mPendingRequest = getInitialNetworkRequest(downloadCallback, 1);
        mPendingRequest.addToQueue();
    }


    /**
     * The page number is taken from the scroll listener, which advances it before calling
     * onLoadingMoreData.
     */
    protected void downloadMoreData() {
        // Let the adapter update its end-of-list state with the data loaded so far.
        checkEndOfList(mData);

        NetworkCallbackWithHeaders<List<T>> downloadCallback = new NetworkCallbackWithHeaders<List<T>>() {
            @Override
            public void onSuccess(List<T> data, Map<String, String> headers) {
                mPendingRequest = null;

                onMoreDataAvailable(data);
            }


            @Override
            public void onError(NetworkError error) {
                // Cleared before notifying so a retry started from the failure handler is not
                // overwritten.
                mPendingRequest = null;

                onMoreDataDownloadFail();
            }
        };

        mPendingRequest = getMoreNetworkRequest(downloadCallback, mScrollListener.getCurrentPage());
        mPendingRequest.addToQueue();
    }


    @Override
    public void onErrorFooterRetryClicked() {
        // Retries with the same current page, since the failed request did not advance anything
        // here.
        downloadMoreData();
    }


    private void cancelPendingRequest() {
        if (mPendingRequest != null) {
            mPendingRequest.cancel();
            mPendingRequest = null;
        }
    }


    private void onInitialDataAvailable(List<T> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        // Cleared and refilled rather than reassigned, so any adapter holding this list sees the
        // new contents.
        mData.clear();
        mData.addAll(data);

        if (data.isEmpty() && shouldShowNoDataView()) {
            showNoDataView();
        } else {
            // Scrolls back to the top so a refresh does not leave the user deep inside stale
            // positions.
            mListView.smoothScrollToPosition(0);
            showNormalView();
            onInitialDataDownloaded(data);
        }
    }


    private void onMoreDataAvailable(List<T> data) {
        mData.addAll(data);

        onMoreDataDownloaded(data);
        // Checks only the new page, letting the adapter decide from that page whether the end of
        // the list was reached.
        checkEndOfList(data);
    }


    private void onSavedDataAvailable() {
        if (mData.isEmpty() && shouldShowNoDataView()) {
            showNoDataView();
        } else {
            showNormalView();
            onSavedDataRestored(mData);
        }
    }


    private void checkEndOfList(List<T> data) {
        BaseAdapter adapter = getAdapter();
        if (adapter instanceof ListAdapter) {
            ((ListAdapter)adapter).checkEndOfList(data);
        }
    }


    private class PagedScrollListener extends EndlessScrollListener {

        protected PagedScrollListener(int visibleThreshold) {
            super(visibleThreshold);
        }


        @Override
        protected void onLoadingMoreData(int page) {
            downloadMoreData();
        }


        @Override
        protected int getItemCount() {
            // Prefers ListAdapter's own item count, which can differ from getCount when headers or
            // footers are counted.
            BaseAdapter adapter = getAdapter();
            if (adapter instanceof ListAdapter) {
                return ((ListAdapter)adapter).getItemCount();
            } else {
                return adapter.getCount();
            }
        }
    }

}
