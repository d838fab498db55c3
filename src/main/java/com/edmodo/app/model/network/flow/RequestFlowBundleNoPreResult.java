package com.edmodo.app.model.network.flow;

/**
 * A bundle view after a step exists but with no previous result available.
 */
public interface RequestFlowBundleNoPreResult<R> extends RequestFlowBundleNoPreResultNoRequest {
    /**
     * End the bundle of request, and return a flow base to continue.
     *
     * @return A {@link com.edmodo.app.model.network.flow.RequestFlowBase} to continue the flow.
     */
    RequestFlowBase<BundleResult> endBundle();

    /**
     * Set a callback when the current request has been successfully returned from the server.
     *
     * @param b the callback definition.
     * @return An interface to continue configuring the bundle.
     */
    RequestFlowBundleNoPreResult<R> onSuccess(StepOnSuccess<R> b);

    /**
     * Set a callback when the current request has been successfully returned from the server.
     *
     * @param b the callback definition.
     * @return An interface to continue configuring the bundle.
     */
    RequestFlowBundleNoPreResult<R> onSuccess(StepOnSuccessWithHeaders<R> b);

    /**
     * Set a callback when the current request has an error.
     *
     * @param b the callback definition.
     * @return An interface to continue configuring the bundle.
     */
    RequestFlowBundleNoPreResult<R> onError(StepOnError b);

    /**
     * Set a callback when the current request has been cancelled.
     *
     * @param b the callback definition.
     * @return An interface to continue configuring the bundle.
     */
    RequestFlowBundleNoPreResult<R> onCancel(StepOnCancel b);

    /**
     * Assign a key to the current request, so its result can be retrieved with
     * {@link BundleResult#getResult(String)}.
     *
     * @param key The key you want to assign to this request
     * @return An interface to continue configuring the bundle.
     */
    RequestFlowBundleNoPreResult<R> setResultKey(String key);
}
