/*
 * Loads a list in pages: an initial request fills the view, and each scroll-to-end asks for one
 * more page until a page comes back shorter than getNumItemsToFetch. Only one request is tracked
 * in mPendingRequest; refresh and scroll-to-end cancel it before starting another. The list itself
 * lives in the subclass and is read through getData; it is saved with the all-fetched flag in
 * instance state, so a restored fragment with data skips the initial request.
 */
package com.edmodo;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.network.NetworkCallback;
import com.edmodo.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a PaginatedList being displayed.
 * 
 * PaginatedRequestFragment makes a request for an initial list of items and a subsequent paginated
 * request to download more items.
 * 
 * @param <T> The type of list being requested.
 */
public abstract class PaginatedRequestFragment<T extends Parcelable> extends NetworkRequestFragment {

    /**
     * Set once a page returns fewer items than requested; it blocks further scroll-to-end loads
     * until an initial download resets it.
     */
    private boolean mAllItemsFetched = false;
    private EdmodoRequest<?> mPendingRequest = null;

    private static final String KEY_DATA = "keyData";
    private static final String KEY_ALL_ITEMS_FETCHED = "keyAllItemsFetched";

    private static final Class<?> CLASS = PaginatedRequestFragment.class;

    protected abstract int getNumItemsToFetch();

    protected abstract List<T> getData();

    protected abstract EdmodoRequest<?> createInitialRequest(NetworkCallback<List<T>> networkCallback);

    protected abstract void onInitialDataAvailable(List<T> data, boolean allItemsFetched);

    protected abstract EdmodoRequest<?> createMoreRequest(NetworkCallback<List<T>> networkCallback);

    protected abstract void onMoreDataAvailable(List<T> data, boolean allItemsFetched);

    /**
     * This is called to notify that initial data has downloaded successfully.
     */
    protected void onInitialDownloadSuccess() {

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
        ArrayList<T> savedData = null;
        // On first creation the subclass's current data is copied; on restore the saved list and
        // flag are used instead.
        if (savedInstanceState == null) {
            if (getData() != null) {
                savedData = new ArrayList<T>(getData());
            }
        } else {
            savedData = savedInstanceState.getParcelableArrayList(KEY_DATA);
            mAllItemsFetched = savedInstanceState.getBoolean(KEY_ALL_ITEMS_FETCHED);
        }

        // A null or empty list starts a fresh download; otherwise the private one-argument
        // overload shows the data again, which can only set the flag, never clear it.
        if (savedData == null || savedData.isEmpty()) {
            downloadInitialData();
        } else {
            onInitialDataAvailable(savedData);
        }

        return fragmentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        List<T> data = getData();
        // The list is copied because the bundle takes only an ArrayList; a null list is saved as
        // null and leads to a download on restore.
        outState.putParcelableArrayList(KEY_DATA, data == null ? null : new ArrayList<T>(data));
        outState.putBoolean(KEY_ALL_ITEMS_FETCHED, mAllItemsFetched);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPullToRefresh() {
        notifyRefreshData();
    }

    /**
     * Notifies the {@link PaginatedRequestFragment} to refresh the data by retrying the initial request.
     */
    public final void notifyRefreshData() {
        cancelPendingRequest();
        downloadInitialData();
    }

    protected void notifyScrollToEnd() {
        // Once the flag is set no more requests are made; otherwise any pending request, even an
        // initial one, is cancelled first.
        if (!mAllItemsFetched) {
            cancelPendingRequest();
            downloadMoreData();
        }
    }

    private void cancelPendingRequest() {
        if (mPendingRequest != null) {
            mPendingRequest.cancel();
            mPendingRequest = null;
        }
    }

    private void downloadInitialData() {

        // Resetting the flag lets paging resume after a refresh; the loading child stays shown
        // until a callback switches the view.
        mAllItemsFetched = false;
        displayLoadingIndicator();

        NetworkCallback<List<T>> listener =

        new NetworkCallback<List<T>>() {

            @Override
            public void onSuccess(List<T> result) {
                onInitialDownloadSuccess();
                // Clearing the pending request before handling data keeps a later cancel from
                // acting on this finished request.
                mPendingRequest = null;
                onInitialDataAvailable(result);
            }

            @Override
            public void onError(VolleyError error) {
                mPendingRequest = null;
                displayNetworkErrorMsg(error);
            }
        };

        mPendingRequest = createInitialRequest(listener);
        mPendingRequest.addToQueue(this);
    }

    private void downloadMoreData() {

        NetworkCallback<List<T>> listener =

        new NetworkCallback<List<T>>() {

            @Override
            public void onSuccess(List<T> result) {
                mPendingRequest = null;
                onMoreDataAvailable(result);
            }

            @Override
            public void onError(VolleyError error) {
                mPendingRequest = null;
                // A failed page load also swaps the whole view to the error child, and retrying
                // there restarts from the initial request rather than the failed page.
                displayNetworkErrorMsg(error);
            }
        };

        mPendingRequest = createMoreRequest(listener);
        mPendingRequest.addToQueue(this);
    }

    /*
     * This method is run when a success has been hit and initial data has been downloaded.
     * 
     * @param data This is the downloaded data.
     */
    private void onInitialDataAvailable(List<T> data) {

        // With 20 items per fetch, a first page of 15 sets the flag; a full page of 20 leaves it
        // false, so a later page of 0 items is what sets it.
        if (data.size() < getNumItemsToFetch()) {
            mAllItemsFetched = true;
        }

        // An empty first result shows the no-data child and never reaches the subclass's
        // two-argument callback; refresh completion is signalled in both branches.
        if (data.isEmpty()) {
            displayNoDataMsg();
        } else {
            onInitialDataAvailable(data, mAllItemsFetched);
            displayNormalView();
        }

        notifyRefreshComplete();
    }

    /*
     * This method is run when a success has been hit and subsequent data has been downloaded.
     * 
     * @param data This is the downloaded data.
     */
    private void onMoreDataAvailable(List<T> data) {

        if (data.size() < getNumItemsToFetch()) {
            mAllItemsFetched = true;
        }

        onMoreDataAvailable(data, mAllItemsFetched);
    }

    private void displayNetworkErrorMsg(VolleyError error) {

        LogUtil.e(CLASS, "Error downloading data.", error);

        View.OnClickListener retryButtonListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                downloadInitialData();
            }
        };
        displayNetworkErrorMsg(retryButtonListener);
    }
}
