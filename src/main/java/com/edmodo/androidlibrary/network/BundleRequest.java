/*
 * Runs several EdmodoRequests as a group and fires one final callback after each of them has
 * either succeeded or failed. addRequest wraps each request's own callback in a
 * BundleNetworkCallbackWithHeaders, which calls the original and then onRequestFinished. That
 * method marks the request done in mRequestsMap and checks whether all are done. A shared Bundle
 * lets callers collect results through addData, and a sticky failure flag is passed along with it.
 */
package com.edmodo.androidlibrary.network;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class can be used to group a set of network requests so that a single callback is called when all the requests
 * finish.
 */
public class BundleRequest {
    /**
     * Maps each request to whether it has finished. Only requests present here are counted, so all
     * of them should be added before any is queued.
     */
    private final Map<EdmodoRequest<?>, Boolean> mRequestsMap = new HashMap<>();
    private final Bundle mData = new Bundle();
    /**
     * Sticky: once any request errors, the final callback reports true even if the others succeed.
     */
    private boolean mAnyRequestsFailed = false;
    private final BundleRequestCallback mFinalCallback;

    public BundleRequest(@NonNull BundleRequestCallback callback) {
        mFinalCallback = callback;
    }

    public BundleRequest(@NonNull List<EdmodoRequest<?>> requests, @NonNull BundleRequestCallback callback) {
        for (EdmodoRequest<?> request : requests) {
            addRequest(request);
        }
        mFinalCallback = callback;
    }

    public Bundle getData() {
        return mData;
    }

    public void addData(String key, boolean value) {
        mData.putBoolean(key, value);
    }

    public void addData(String key, ArrayList<? extends Parcelable> value) {
        mData.putParcelableArrayList(key, value);
    }

    public void addData(String key, Parcelable value) {
        mData.putParcelable(key, value);
    }

    public <T> void addRequest(EdmodoRequest<T> request) {
        // The request's existing callback is kept and called first by the wrapper, so data it
        // writes through addData is already in mData when the final callback fires.
        final NetworkCallbackWithHeaders<T> networkCallbackWithHeaders = request.getNetworkCallback();
        request.setNetworkCallback(new BundleNetworkCallbackWithHeaders<>(request, networkCallbackWithHeaders));

        mRequestsMap.put(request, false);
    }

    /**
     * Queues every added request on the lifecycle owner. With no requests added, nothing is queued
     * and the final callback is never invoked.
     */
    public void addToQueue(@NonNull final LifecycleOwner lifecycleOwner) {
        for (EdmodoRequest<?> request : mRequestsMap.keySet()) {
            request.addToQueue(lifecycleOwner);
        }
    }

    public void cancelAllRequests() {
        // Only unfinished requests are cancelled; completed ones are left alone.
        for (Map.Entry<EdmodoRequest<?>, Boolean> entry : mRequestsMap.entrySet()) {
            if (!entry.getValue()) {
                entry.getKey().cancel();
            }
        }
    }

    private void onRequestFinished(final EdmodoRequest<?> request) {
        // Example: with three requests, the first two completions find a false value and return
        // early, and the third finds all true and fires the callback.
        mRequestsMap.put(request, true);

        for (boolean requestFinished : mRequestsMap.values()) {
            if (!requestFinished) {
                return;
            }
        }

        mFinalCallback.onAllRequestsFinished(mData, mAnyRequestsFailed);
    }

    public interface BundleRequestCallback {
        /**
         * Callback to be called with all the data that was fetched.
         *
         * @param data
         * Data.
         */
        void onAllRequestsFinished(final Bundle data, boolean anyRequestsFailed);
    }

    private class BundleNetworkCallbackWithHeaders<T> implements NetworkCallbackWithHeaders<T> {
        private final NetworkCallbackWithHeaders<T> mNetworkCallbackWithHeaders;
        private final EdmodoRequest<?> mRequest;

        private BundleNetworkCallbackWithHeaders(final EdmodoRequest<?> request,
                final NetworkCallbackWithHeaders<T> networkCallbackWithHeaders) {
            mRequest = request;
            mNetworkCallbackWithHeaders = networkCallbackWithHeaders;
        }

        @Override
        public void onSuccess(T response, Map<String, String> headers) {
            // The original callback may be null, in which case only the completion bookkeeping
            // runs.
            if (mNetworkCallbackWithHeaders != null) {
                mNetworkCallbackWithHeaders.onSuccess(response, headers);
            }

            onRequestFinished(mRequest);
        }

        @Override
        public void onError(final NetworkError error) {
            // Set before onRequestFinished so a failing last request is already reflected in the
            // flag passed to the final callback.
            mAnyRequestsFailed = true;

            if (mNetworkCallbackWithHeaders != null) {
                mNetworkCallbackWithHeaders.onError(error);
            }

            onRequestFinished(mRequest);
        }
    }
}
