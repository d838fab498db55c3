package com.edmodo.androidlibrary.network.flow;

import com.edmodo.androidlibrary.network.EdmodoRequest;

/**
 * The base of the APIs providing for building an international sequence of the requests
 * by passing in the {@link EdmodoRequest} in advance.
 * Note: After calling the method {@link RequestFlowBaseNoRequest#request(EdmodoRequest)}, the
 * rest of the interface methods follows {@link RequestFlowBase}
 *
 * DO NOT put anything in this interface!
 *
 */
public interface RequestFlowBaseNoRequest {

    /**
     * Used for build a request step with no builder function, that means no pre-result will be passed
     * to the request step.
     *
     * @param request The request step.
     */
    <R2> RequestFlowBase<R2> request(EdmodoRequest<R2> request);

    /**
     * Used for build a request step with no pre-result passed to the request step.
     *
     * @param stepRequest The request step builder.
     *
     */
    <R2> RequestFlowBase<R2> request(StepRequestBuilderNoPreResult<R2> stepRequest);

    /**
     * {@link #request(StepRequestBuilderNoPreResult)}, with no pre-result
     */
    <R2> RequestFlowBase<R2> ioRequest(FunctionNoPreResult<R2> functionNoPreResult);

    /**
     * See {@link RequestFlowBase#when(Function)}
     *
     * @param functionNoPreResult The function which returns a boolean, but there is no step before
     *                            this step.
     */
    RequestFlowBaseAfterWhen<Void> when(FunctionNoPreResult<Boolean> functionNoPreResult);

    /**
     * {@link RequestFlowBase#startBundle()}, since the previous step does not return anything.
     */
    RequestFlowBundleNoPreResultNoRequest startBundle();
}
