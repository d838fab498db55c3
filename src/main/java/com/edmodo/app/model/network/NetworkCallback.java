/*
 * Lets callers ignore response headers: the two-argument onSuccess drops the headers and forwards
 * only the response.
 */
package com.edmodo.app.model.network;

import java.util.Map;

public abstract class NetworkCallback<T> extends NetworkCallbackWithHeaders<T> {

    public abstract void onSuccess(T response);

    @Override
    public void onSuccess(T response, Map<String, String> headers) {
        onSuccess(response);
    }
}
