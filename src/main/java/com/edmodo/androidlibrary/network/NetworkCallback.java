/*
 * Lets callers that ignore response headers implement only onSuccess(result); the header-taking
 * variant forwards to it and drops the headers.
 */
package com.edmodo.androidlibrary.network;

import java.util.Map;

public interface NetworkCallback<T> extends NetworkCallbackWithHeaders<T> {

    void onSuccess(T result);

    @Override
    default void onSuccess(T result, Map<String, String> headers) {
        onSuccess(result);
    }
}
