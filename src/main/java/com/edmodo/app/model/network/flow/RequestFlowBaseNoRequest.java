package com.edmodo.app.model.network.flow;

import com.edmodo.app.model.network.EdmodoRequest;

/**
 * Flow state before any step exists, so no method here can take a previous result.
 */
public interface RequestFlowBaseNoRequest {
    /**
     * Add the next request in the flow
     *
     * @param request The request to be ran.
     * @param <R2>    The type of the result of the request.
     * @return A {@link RequestFlowBase} to continue the flow.
     */
    <R2> RequestFlowBase<R2> request(EdmodoRequest<R2> request);

    /**
     * Add the next request in the flow
     *
     * @param requestFunction A function that takes no parameters, and builds and returns the next request.
     * @param <R2>            The type of the result of the request.
     * @return A {@link RequestFlowBase} to continue the flow.
     */
    <R2> RequestFlowBase<R2> request(StepRequestBuilderNoPreResult<R2> requestFunction);

    /**
     * Add a lambda to be called immediately.
     *
     * @param requestFunction The lambda.
     * @param <R2>            The type of the result, so that it can be passed to the next step.
     * @return A {@link RequestFlowBase} to continue the flow.
     */
    <R2> RequestFlowBase<R2> ioRequest(FunctionNoPreResult<R2> requestFunction);

    /**
     * Gives you the ability to do something depending on the result of the current request<br/>
     * <code>
     * RequestFlow.create()<br/>
     * .request(...)<br/>
     * .when((response) -> true)<br/>
     * .onTrue((b) -> b.request(...))<br/>
     * .onFalse((b) -> b.request(...))
     * <code/>
     * @param requestFunction The lambda.
     * @return A {@link com.edmodo.app.model.network.flow.RequestFlowBaseAfterWhen} to continue the flow.
     */
    RequestFlowBaseAfterWhen<Void> when(FunctionNoPreResult<Boolean> requestFunction);

    /**
     * Starts a bundle of flows that will be ran at the same time.<br/>
     * You must end this bundle with {@link RequestFlowBundle#endBundle()}<br/>
     * <code>
     * RequestFlow.create()<br/>
     * .startBundle().request(...)<br/>
     * .request(...)<br/>
     * .endBundle()<br/>
     * <code/>
     *
     * @return A {@link com.edmodo.app.model.network.flow.RequestFlowBundleNoPreResultNoRequest} to continue the flow.
     */
    RequestFlowBundleNoPreResultNoRequest startBundle();

}
