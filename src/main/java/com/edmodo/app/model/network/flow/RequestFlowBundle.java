package com.edmodo.app.model.network.flow;

/**
 * A bundle view holding both the current step's result type R and the type PR from before the
 * bundle.
 */
public interface RequestFlowBundle<R, PR> extends RequestFlowBundleNoRequest<PR>,
        RequestFlowBundleNoPreResult<R>, RequestFlowBundleNoPreResultNoRequest {
    /**
     * Set a callback when the current request has been successfully returned from the server.
     *
     * @param b the callback definition.
     * @return An interface to continue configuring the bundle.
     */
    RequestFlowBundle<R, PR> onSuccess(StepOnSuccess<R> b);

    /**
     * Set a callback when the current request has been successfully returned from the server.
     *
     * @param b the callback definition.
     * @return An interface to continue configuring the bundle.
     */
    RequestFlowBundle<R, PR> onSuccess(StepOnSuccessWithHeaders<R> b);

    /**
     * Set a callback when the current request has an error.
     *
     * @param b the callback definition.
     * @return An interface to continue configuring the bundle.
     */
    RequestFlowBundle<R, PR> onError(StepOnError b);

    /**
     * Set a callback when the current request has been cancelled.
     *
     * @param b the callback definition.
     * @return An interface to continue configuring the bundle.
     */
    RequestFlowBundle<R, PR> onCancel(StepOnCancel b);
}
