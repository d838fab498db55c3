package com.edmodo.androidlibrary.network.flow;

import com.edmodo.androidlibrary.network.EdmodoRequest;

/**
 * Same as RequestFlowBundle but the pre result has been lost and no request has been made
 *
 * This allows us to request another request
 */
public interface RequestFlowBundleNoPreResultNoRequest {
    <R2> RequestFlowBundleNoPreResult<R2> request(EdmodoRequest<R2> request);
    <R2> RequestFlowBundleNoPreResult<R2> request(StepRequestBuilderNoPreResult<R2> requestBuilder);
    <R2> RequestFlowBundleNoPreResult<R2> ioRequest(FunctionNoPreResult<R2> requestBuilder);
    <R2> RequestFlowBundleNoPreResult<R2> alwaysCallSuccessOnBundleFail();
}
