package com.edmodo.app.model.network;

import com.edmodo.library.core.LogUtil;

import java.util.Map;

public interface NetworkCallbackWithHeaders<T> {

    void onSuccess(T response, Map<String, String> headers);

    /**
     * By default a cached response is treated like a fresh success, so the callback may run twice.
     */
    default void onCacheAvailable(T response, Map<String, String> headers) {
        onSuccess(response, headers);
    }

    default void onError(NetworkError error) {
        NetworkErrorHandler.showToast(error);
        LogUtil.e(error);
    }

    /**
     * By default a cancel is reported as an error, which shows a toast unless onError is
     * overridden.
     */
    default void onCancel() {
        onError(new CancelNetworkError("Request cancelled!"));
    }
}
