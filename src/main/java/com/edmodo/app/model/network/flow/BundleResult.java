package com.edmodo.app.model.network.flow;

import com.edmodo.app.model.network.EdmodoRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stores the results of each edmodo request inside a bundle.
 */
public class BundleResult {
    /**
     * Wrapped in a synchronized map because requests inside a bundle run at the same time and may
     * store results concurrently.
     */
    private Map<String, Object> mResults =
            Collections.synchronizedMap(new HashMap<String, Object>());
    /**
     * Set by the flow, not by this class, so it only reflects failures the flow has reported.
     */
    private boolean mAnyRequestsFailed;

    void putResult(EdmodoRequest<?> request, Object result) {
        // Keyed by the request's class name, so two requests of the same class in one bundle
        // overwrite each other unless a result key is used.
        mResults.put(request.getClass().getName(), result);
    }

    /**
     * Shares the map with class-name keys; a custom key equal to a request class name would
     * collide.
     */
    void putResult(String key, Object result) {
        mResults.put(key, result);
    }

    /**
     * Retrieves a result from a request
     *
     * @param clazz The class of the request
     * @param <T>   The result of the request
     * @return The result of the request or null if not found.
     */
    public <T> T getResult(Class<? extends EdmodoRequest<T>> clazz) {
        //noinspection unchecked
        return (T) mResults.get(clazz.getName());
    }

    /**
     * Retrieves a result from a request
     *
     * @param key The key for the request
     * @param <T> The result of the request
     * @return The result of the request or null if not found.
     */
    public <T> T getResult(String key) {
        //noinspection unchecked
        return (T) mResults.get(key);
    }

    /**
     * Should return true if any request in the bundle failed
     */
    public boolean isAnyRequestsFailed() {
        return mAnyRequestsFailed;
    }

    void setAnyRequestsFailed(boolean anyRequestsFailed) {
        this.mAnyRequestsFailed = anyRequestsFailed;
    }
}
