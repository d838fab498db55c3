package com.edmodo.app.model.network.flow;

import com.edmodo.app.model.network.EdmodoRequest;

/**
 * A flow after at least one step, where R is the current step's result that the next step
 * receives.
 */
public interface RequestFlowBase<R> extends RequestFlowBaseNoRequest {
    /**
     * Add the next request in the flow after the current request has completed
     *
     * @param requestFunction A function that takes the result of this as a param, and builds and returns the next request.
     * @param <R2>            The type of result of the next request
     * @return A {@link com.edmodo.app.model.network.flow.RequestFlowBase} to continue the flow.
     */
    <R2> RequestFlowBase<R2> request(StepRequestBuilder<R, R2> requestFunction);

    /**
     * Adds the flow to the queue.
     */
    void addToQueue();

    /**
     * Add the function to be executed after the current request has completed
     *
     * @param requestFunction A function that takes the result of this as a param and returns the result for the next step.
     * @param <R2>            The type of result of the next step
     * @return A {@link com.edmodo.app.model.network.flow.RequestFlowBase} to continue the flow.
     */
    <R2> RequestFlowBase<R2> map(Function<R, R2> requestFunction);

    /**
     * Add a callback to be called when the current request has completed successfully
     *
     * @param stepOnSuccess The callback.
     * @return A {@link com.edmodo.app.model.network.flow.RequestFlowBase} to continue the flow.
     */
    RequestFlowBase<R> onSuccess(StepOnSuccess<R> stepOnSuccess);

    /**
     * Add a callback to be called when the current request has completed successfully
     *
     * @param stepOnSuccessWithHeaders The callback.
     * @return A {@link com.edmodo.app.model.network.flow.RequestFlowBase} to continue the flow.
     */
    RequestFlowBase<R> onSuccess(StepOnSuccessWithHeaders<R> stepOnSuccessWithHeaders);

    /**
     * Add a callback to be called when the current request errors
     *
     * @param stepOnError The callback.
     * @return A {@link com.edmodo.app.model.network.flow.RequestFlowBase} to continue the flow.
     */
    RequestFlowBase<R> onError(StepOnError stepOnError);

    /**
     * Add a callback to be called when the current request was cancelled
     *
     * @param stepOnCancel The callback.
     * @return A {@link com.edmodo.app.model.network.flow.RequestFlowBase} to continue the flow.
     */
    RequestFlowBase<R> onCancel(StepOnCancel stepOnCancel);

    /**
     * Add a lambda to be called for the current request.
     *
     * @param requestFunction The lambda.
     * @param <R2>            The type of the result, so that it can be passed to the next step.
     * @return A {@link com.edmodo.app.model.network.flow.RequestFlowBase} to continue the flow.
     */
    <R2> RequestFlowBase<R2> ioRequest(Function<R, R2> requestFunction);

    /**
     * Add a {@link com.edmodo.app.model.network.flow.FunctionNoPreResult} to be called for the current request.
     *
     * @param requestFunction The lambda.
     * @param <R2>            The type of the result, so that it can be passed to the next step.
     * @return A {@link com.edmodo.app.model.network.flow.RequestFlowBase} to continue the flow.
     */
    <R2> RequestFlowBase<R2> ioRequest(FunctionNoPreResult<R2> requestFunction);

    /**
     * Returns this flow as a request.
     */
    EdmodoRequest<R> toEdmodoRequest();

    /**
     * Provides a key for this result.
     * This key can be used along with {@link BundleResult#getResult(String)} to get its result.
     *
     * @param key The key.
     * @return A {@link com.edmodo.app.model.network.flow.RequestFlowBase} to continue the flow.
     */
    RequestFlowBase<R> setResultKey(String key);

    /**
     * Allows you to get the results of all requests that have ran up to this point.
     *
     * @return A {@link com.edmodo.app.model.network.flow.RequestFlowBase} to continue the flow.
     */
    RequestFlowBase<BundleResult> allResults();

    /**
     * Gives you the ability to do something depending on the result of the current request<br/>
     * <code>
     * RequestFlow.create()<br/>
     * .request(...)<br/>
     * .when((response) -> true)<br/>
     * .onTrue((b) -> b.request(...))<br/>
     * .onFalse((b) -> b.request(...))
     * <code/>
     *
     * @return A {@link com.edmodo.app.model.network.flow.RequestFlowBaseAfterWhen} to continue the flow.
     */
    RequestFlowBaseAfterWhen<R> when(Function<R, Boolean> function);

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
     * @return A {@link com.edmodo.app.model.network.flow.RequestFlowBundleNoRequest} to continue the flow.
     */
    RequestFlowBundleNoRequest<R> startBundle();
}
