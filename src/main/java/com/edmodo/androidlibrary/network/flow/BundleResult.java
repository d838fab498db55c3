package com.edmodo.androidlibrary.network.flow;

import com.edmodo.androidlibrary.network.EdmodoRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A data structure stores all results inside a bundle.
 */
public class BundleResult {

    /**
     * Keys are either a request's class name or a custom result key, so two requests of the same
     * class overwrite each other unless they are given keys.
     */
    private Map<String, Object> mResults;

    private boolean mAnyRequestsFailed;

    BundleResult() {
        // The map is synchronized because results may be put from several request callbacks.
        mResults = Collections.synchronizedMap(new HashMap<>());
    }

    void putResult(EdmodoRequest<?> request, Object result) {
        // The default key is the runtime class name; this must match what getResult(Class) looks
        // up.
        mResults.put(request.getClass().getName(), result);
    }

    void putResult(String key, Object result) {
        mResults.put(key, result);
    }

    /**
     * Get the result of the request, will return null if it doesn't exist.
     *
     * @param requestClass The request class of the EdmodoRequest
     * @param <T>          The type of the result
     * @return The result, could be null
     */
    @SuppressWarnings("unchecked")
    public <T> T getResult(Class<? extends EdmodoRequest<T>> requestClass) {
        // The cast is unchecked; a wrong type fails at the caller's assignment, not here. A
        // missing key gives null.
        return (T) mResults.get(requestClass.getName());
    }

    /**
     * Get the result of the request base on the key specified when constructing the request, e.g:
     * {@code RequestFlow.create().request(...).setResultKey("key")}, will return null if it doesn't
     * exist.
     *
     * @param key The key of the request step
     * @param <T> The type of the result
     * @return The result, could be null
     */
    @SuppressWarnings("unchecked")
    public <T> T getResult(String key) {
        // Null both when the key is absent and when a null result was stored.
        return (T) mResults.get(key);
    }

    /**
     * If any requests failed in this bundle.
     */
    public boolean isAnyRequestsFailed() {
        return mAnyRequestsFailed;
    }

    void setAnyRequestsFailed(boolean anyRequestsFailed) {
        // This field is not synchronized, unlike the results map.
        mAnyRequestsFailed = anyRequestsFailed;
    }
}
