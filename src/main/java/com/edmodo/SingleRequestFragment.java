/*
 * Loads a list of parcelable items through one network request supplied by a subclass, and
 * switches among the loading, error, no-data and normal views according to the result. The list
 * lives in mData: onCreate restores it from saved state and onSaveInstanceState writes it back, so
 * onCreateView only sends a request when that list is null or empty. downloadData picks a callback
 * with or without headers, asks the subclass for the request and queues it. Both success paths
 * replace mData and go through onDataAvailable, which applies filter and calls onDataDownloaded
 * only for a non-empty result. Pull-to-refresh and the retry button both call refreshData.
 */
package com.edmodo;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.edmodo.androidlibrary.network.BaseNetworkCallback;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base fragment that downloads a list of data with a single network request and shows the
 * loading, error, no data, or normal view depending on the result.
 *
 * @param <T> The object that we download and use for the dataset.
 */
public abstract class SingleRequestFragment<T extends Parcelable> extends ViewStateFragment {
    private static final String KEY_DATA = "data";

    // Stores all the data so it can be stored during configuration changes.
    private List<T> mData = null;
    /**
     * Filled only by the headers callback; stays null until the first successful request made
     * while needsHeadersInCallback returns true.
     */
    private Map<String, String> mHeaders = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Null if the saved bundle holds no list under KEY_DATA; onCreateView then treats the
            // list as empty and downloads.
            mData = savedInstanceState.getParcelableArrayList(KEY_DATA);
        } else {
            mData = new ArrayList<T>();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);

        // A restored non-empty list is shown again without a new request, so a rotation does not
        // fetch the data again.
        if (mData == null || mData.isEmpty()) {
            downloadData();
        } else {
            onDataAvailable(mData);
        }

        return v;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        if (mData != null) {
            // putParcelableArrayList takes an ArrayList, so the list is copied into one.
            outState.putParcelableArrayList(KEY_DATA, new ArrayList<T>(mData));
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Returns the headers from the last network request. Can return null depending on {@link SingleRequestFragment#needsHeadersInCallback()}
     *
     * @return headers from the network request or null if not found.
     */
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    /**
     * Downloads the data again.
     */
    public final void refreshData() {
        downloadData();
    }

    @Override
    protected SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };
    }

    @Override
    protected View.OnClickListener getRetryButtonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                refreshData();
            }
        };
    }

    protected abstract EdmodoRequest<List<T>> getNetworkRequest(BaseNetworkCallback<List<T>> callback);

    protected List<T> filter(final List<T> data) {
        return data;
    }

    protected abstract void onDataDownloaded(List<T> data);

    protected abstract boolean needsHeadersInCallback();

    private void downloadData() {
        showLoadingView();

        // The choice made here decides whether mHeaders is ever filled; both callbacks handle the
        // list and errors the same way.
        final BaseNetworkCallback<List<T>> callback = (needsHeadersInCallback() ?
                new NetworkCallbackWithHeaders<List<T>>() {
                    @Override
                    public void onSuccess(final List<T> data, final Map<String, String> headers) {
                        setRefreshing(false);

                        // Simply update our local data with the new data.
                        mData.clear();
                        mData.addAll(data);

                        // The map is created once and then cleared and refilled, so getHeaders
                        // keeps returning the same map object holding only the latest response's
                        // headers.
                        if (mHeaders == null) {
                            mHeaders = new HashMap<String, String>();
                        }
                        mHeaders.clear();
                        mHeaders.putAll(headers);

                        onDataAvailable(mData);
                    }

                    @Override
                    public void onError(final NetworkError error) {
                        setRefreshing(false);
                        showErrorView();

                        LogUtil.e(getClass(), "Error downloading data.", error);
                    }
                } :
                new NetworkCallback<List<T>>() {
                    @Override
                    public void onSuccess(final List<T> data) {
                        setRefreshing(false);

                        // Simply update our local data with the new data.
                        mData.clear();
                        mData.addAll(data);

                        onDataAvailable(mData);
                    }

                    @Override
                    public void onError(final NetworkError error) {
                        setRefreshing(false);
                        showErrorView();

                        LogUtil.e(getClass(), "Error downloading data.", error);
                    }
                });

        // Results reach this fragment only through callback, so the request the subclass returns
        // has to deliver to it; otherwise the loading view stays up.
        final EdmodoRequest<List<T>> request = getNetworkRequest(callback);

        request.addToQueue();
    }

    private void onDataAvailable(final List<T> data) {
        // filter gets a copy because data is usually mData itself. The default filter returns its
        // argument, so without the copy the clear() below would empty filteredData too: three
        // downloaded items would end as none.
        final List<T> filteredData = filter(new ArrayList<T>(data));

        mData.clear();
        mData.addAll(filteredData);

        // When filtering removes every item, the no-data view is shown and onDataDownloaded is not
        // called.
        if (mData.isEmpty()) {
            showNoDataView();
        } else {
            showNormalView();
            onDataDownloaded(mData);
        }
    }
}
