package com.edmodo.androidlibrary.network.flow;

import com.edmodo.androidlibrary.network.EdmodoRequest;

/**
 * Same as RequestFlowBundle but no request has been made
 *
 * This allows us to request a request and add further steps after it
 *
 * @param <PR> The type of the data object when no request has been made
 */
public interface RequestFlowBundleNoRequest<PR> extends RequestFlowBundleNoPreResultNoRequest {
    <R2> RequestFlowBundle<R2, PR> request(StepRequestBuilder<PR, R2> requestBuilder);
    <R2> RequestFlowBundle<R2, PR> request(EdmodoRequest<R2> request);
    <R2> RequestFlowBundle<R2, PR> request(StepRequestBuilderNoPreResult<R2> requestBuilder);
    <R2> RequestFlowBundle<R2, PR> ioRequest(Function<PR, R2> requestBuilder);
    <R2> RequestFlowBundle<R2, PR> ioRequest(FunctionNoPreResult<R2> requestBuilder);
}
