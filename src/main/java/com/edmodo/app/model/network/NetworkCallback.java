package com.edmodo.app.model.network;

import java.util.Map;

/**
 * Use this when response headers are not needed; the headers version forwards here and drops the
 * headers.
 */
public interface NetworkCallback<T> extends NetworkCallbackWithHeaders<T> {

    void onSuccess(T response);

    @Override
    default void onSuccess(T response, Map<String, String> headers) {
        onSuccess(response);
    }
}
