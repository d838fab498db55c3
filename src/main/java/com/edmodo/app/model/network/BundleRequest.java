/*
 * Runs several requests side by side and reports once, when every one of them has answered. Each
 * added request has its callback wrapped: the original callback runs first, then the request is
 * marked finished in a shared map. The request that finishes last triggers the final callback with
 * the shared Bundle and a flag saying whether any request failed. Callers can put results into
 * that Bundle through addData from their own callbacks.
 */
package com.edmodo.app.model.network;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Use this for parallel requests only.
 */
public class BundleRequest {

    public interface BundleRequestCallback {
        void onAllRequestsFinished(Bundle data, boolean anyRequestsFailed);
    }

    /**
     * Maps each wrapped request to whether it has reported success or error yet; the request
     * objects themselves are the keys.
     */
    private final Map<EdmodoRequest<?>, Boolean> mRequestsMap = new HashMap<>();
    private final Bundle mData = new Bundle();
    private final BundleRequestCallback mFinalCallback;

    /**
     * Set when any request errors and never cleared afterwards.
     */
    private boolean mAnyRequestsFailed = false;

    public BundleRequest(BundleRequestCallback callback) {
        mFinalCallback = callback;
    }

    public BundleRequest(List<EdmodoRequest<?>> requests, BundleRequestCallback callback) {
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

    /**
     * Call this before addToQueue, because the request's callback is swapped in place. A null
     * original callback is accepted, and the wrapper then only tracks completion.
     */
    public <T> void addRequest(EdmodoRequest<T> request) {
        NetworkCallbackWithHeaders<T> callback = request.getNetworkCallback();
        request.setNetworkCallback(new BundleNetworkCallbackWithHeaders<>(request, callback));
        mRequestsMap.put(request, false);
    }

    /**
     * Add all of the wrapped requests to their queues.
     */
    public void addToQueue(LifecycleOwner lifecycleOwner) {
        // With no requests added, nothing is queued and the final callback never fires.
        for (EdmodoRequest<?> request : mRequestsMap.keySet()) {
            request.addToQueue(lifecycleOwner);
        }
    }

    public void cancelAllRequests() {
        for (Map.Entry<EdmodoRequest<?>, Boolean> entry : mRequestsMap.entrySet()) {
            // Only requests that have not yet reported are cancelled.
            if (!entry.getValue()) {
                entry.getKey().cancel();
            }
        }
    }

    private void onRequestFinished(EdmodoRequest<?> request) {
        mRequestsMap.put(request, true);

        // Any flag still false means other requests are outstanding, so only the call that sets
        // the last flag reaches the final callback.
        for (boolean finished : mRequestsMap.values()) {
            if (!finished) {
                return;
            }
        }

        mFinalCallback.onAllRequestsFinished(mData, mAnyRequestsFailed);
    }

    /**
     * onCacheAvailable and onCancel are inherited here and route into onSuccess and onError. A
     * cached response therefore also marks its request finished, and a cancellation marks it
     * finished as a failure.
     */
    private class BundleNetworkCallbackWithHeaders<T> extends NetworkCallbackWithHeaders<T> {

        private final EdmodoRequest<?> mRequest;
        private final NetworkCallbackWithHeaders<T> mNetworkCallbackWithHeaders;

        private BundleNetworkCallbackWithHeaders(EdmodoRequest<?> request,
                                                 NetworkCallbackWithHeaders<T> callback) {
            mRequest = request;
            mNetworkCallbackWithHeaders = callback;
        }

        @Override
        public void onSuccess(T response, Map<String, String> headers) {
            if (mNetworkCallbackWithHeaders != null) {
                mNetworkCallbackWithHeaders.onSuccess(response, headers);
            }
            onRequestFinished(mRequest);
        }

        @Override
        public void onError(NetworkError error) {
            mAnyRequestsFailed = true;
            if (mNetworkCallbackWithHeaders != null) {
                mNetworkCallbackWithHeaders.onError(error);
            }
            onRequestFinished(mRequest);
        }
    }
}
