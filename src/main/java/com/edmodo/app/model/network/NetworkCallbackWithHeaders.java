/*
 * Base callback for request results; only onSuccess must be implemented. By default, cached
 * responses count as successes, errors show a toast and are logged, and a cancellation becomes a
 * CancelNetworkError passed to onError.
 */
package com.edmodo.app.model.network;

import com.edmodo.library.core.LogUtil;

import java.util.Map;

public abstract class NetworkCallbackWithHeaders<T> {

    public abstract void onSuccess(T response, Map<String, String> headers);

    public void onCacheAvailable(T response, Map<String, String> headers) {
        onSuccess(response, headers);
    }

    public void onError(NetworkError error) {
        NetworkErrorHandler.showToast(error);
        LogUtil.e(error);
    }

    public void onCancel() {
        onError(new CancelNetworkError("Request cancelled!"));
    }
}
