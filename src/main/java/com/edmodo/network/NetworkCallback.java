package com.edmodo.network;

import com.android.volley.VolleyError;

/**
 * Use this generic interface in network classes to callback to calling objects.
 */
public interface NetworkCallback<T> {
    /**
     * Result from the parser; null when no parser was given.
     */
    void onSuccess(T successResult);
    void onError(VolleyError error);
}
