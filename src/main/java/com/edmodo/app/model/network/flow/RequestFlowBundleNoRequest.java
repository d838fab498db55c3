package com.edmodo.app.model.network.flow;

import com.edmodo.app.model.network.EdmodoRequest;

/**
 * Bundle entry point, where PR is the result from before startBundle and may be fed to each
 * bundled request.
 */
public interface RequestFlowBundleNoRequest<PR> extends RequestFlowBundleNoPreResultNoRequest {
    /**
     * Add a request to the bundle.
     *
     * @param request The request
     * @param <R2>    The result type of the request
     * @return An interface to continue configuring the bundle.
     */
    <R2> RequestFlowBundle<R2, PR> request(EdmodoRequest<R2> request);

    /**
     * Add a request to the bundle.
     *
     * @param requestFunction The function that will build the request if the flow reaches this step.
     * @param <R2>            The result type of the request
     * @return An interface to continue configuring the bundle.
     */
    <R2> RequestFlowBundle<R2, PR> request(StepRequestBuilder<PR, R2> requestFunction);

    /**
     * Add a request to the bundle.
     *
     * @param requestFunction The function that will build the request if the flow reaches this step.
     * @param <R2>            The result type of the request
     * @return An interface to continue configuring the bundle.
     */
    <R2> RequestFlowBundle<R2, PR> request(StepRequestBuilderNoPreResult<R2> requestFunction);

    /**
     * Add a lambda to be called immediately.
     *
     * @param requestFunction The lambda.
     * @param <R2>            The type of the result, so that it can be passed to the next step.
     * @return An interface to continue configuring the bundle.
     */
    <R2> RequestFlowBundle<R2, PR> ioRequest(FunctionNoPreResult<R2> requestFunction);

    /**
     * Add a lambda to be called immediately.
     *
     * @param requestFunction The lambda.
     * @param <R2>            The type of the result, so that it can be passed to the next step.
     * @return An interface to continue configuring the bundle.
     */
    <R2> RequestFlowBundle<R2, PR> ioRequest(Function<PR, R2> requestFunction);

}
