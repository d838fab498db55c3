package com.edmodo.app.model.network.flow;

import com.edmodo.app.model.network.EdmodoRequest;

/**
 * The bundle operations that need neither a current request nor a previous result.
 */
public interface RequestFlowBundleNoPreResultNoRequest {
    /**
     * Add a request to the bundle.
     *
     * @param request The request.
     * @param <R2>    The result type of the request
     * @return An interface to continue configuring the bundle.
     */
    <R2> RequestFlowBundleNoPreResult<R2> request(EdmodoRequest<R2> request);

    /**
     * Add a request to the bundle.
     *
     * @param requestFunction The function that will build the request if the flow reaches this step.
     * @param <R2>            The result type of the request
     * @return An interface to continue configuring the bundle.
     */
    <R2> RequestFlowBundleNoPreResult<R2> request(StepRequestBuilderNoPreResult<R2> requestFunction);

    /**
     * Add a lambda to be called immediately.
     *
     * @param requestFunction The lambda.
     * @param <R2>            The type of the result, so that it can be passed to the next step.
     * @return An interface to continue configuring the bundle.
     */
    <R2> RequestFlowBundleNoPreResult<R2> ioRequest(FunctionNoPreResult<R2> requestFunction);

    /**
     * Calls the success callbacks even when the bundle fails.
     *
     * @param <R2> The result of the this step, so it can still be passed to the next step.
     * @return An interface to continue configuring the bundle.
     */

    <R2> RequestFlowBundleNoPreResult<R2> alwaysCallSuccessOnBundleFail();

}
