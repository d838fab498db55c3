/*
 * Callback contract that passes response headers along with the result. By default, cached results
 * go through onSuccess, errors go to NetworkErrorHandler.showErrorToast, and a cancellation is
 * reported as an error.
 */
package com.edmodo.androidlibrary.network;

import java.util.Map;

public interface NetworkCallbackWithHeaders<T> extends BaseNetworkCallback<T> {

    void onSuccess(T result, Map<String, String> headers);

    default void onCacheAvailable(T result, Map<String, String> headers) {
        onSuccess(result, headers);
    }

    default void onError(NetworkError e) {
        NetworkErrorHandler.showErrorToast(e);
    }

    default void onCancel() {
        onError(new NetworkError("Request cancelled!"));
    }
}
