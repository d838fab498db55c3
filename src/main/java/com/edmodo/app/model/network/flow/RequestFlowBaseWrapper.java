/*
 * Fluent front end for the non-bundle stage of a request flow. Every call records a request,
 * lambda, callback, branch or setting on the shared RequestFlowImpl, in the order the chain is
 * written. It then returns the wrapper the impl supplies, so the type parameters only steer
 * compile-time chaining. Only addToQueue and toEdmodoRequest end the chain; startBundle switches
 * to the bundle wrapper.
 */
package com.edmodo.app.model.network.flow;

import com.edmodo.app.model.network.EdmodoRequest;

class RequestFlowBaseWrapper<R> implements RequestFlowBaseAfterWhen<R> {
    /**
     * Holds no other state, so every configuration detail lives in the impl and is shared with the
     * bundle wrapper.
     */
    private final RequestFlowImpl mImpl;

    RequestFlowBaseWrapper(RequestFlowImpl impl) {
        mImpl = impl;
    }

    @Override
    public <R2> RequestFlowBase<R2> request(EdmodoRequest<R2> request) {
        mImpl.addStep(request);
        return mImpl.getBaseWrapper();
    }

    @Override
    public <R2> RequestFlowBase<R2> request(StepRequestBuilderNoPreResult<R2> requestFunction) {
        mImpl.addStep(requestFunction);
        return mImpl.getBaseWrapper();
    }

    @Override
    public <R2> RequestFlowBase<R2> request(StepRequestBuilder<R, R2> requestFunction) {
        mImpl.addStep(requestFunction);
        return mImpl.getBaseWrapper();
    }

    @Override
    public <R2> RequestFlowBase<R2> ioRequest(FunctionNoPreResult<R2> requestFunction) {
        mImpl.ioRequest(requestFunction);
        return mImpl.getBaseWrapper();
    }

    @Override
    public <R2> RequestFlowBase<R2> ioRequest(Function<R, R2> requestFunction) {
        mImpl.ioRequest(requestFunction);
        return mImpl.getBaseWrapper();
    }

    @Override
    public RequestFlowBase<R> onSuccess(StepOnSuccess<R> b) {
        mImpl.addStep(b);
        return mImpl.getBaseWrapper();
    }

    @Override
    public RequestFlowBase<R> onSuccess(StepOnSuccessWithHeaders<R> b) {
        mImpl.addStep(b);
        return mImpl.getBaseWrapper();
    }

    @Override
    public RequestFlowBase<R> onError(StepOnError b) {
        mImpl.addStep(b);
        return mImpl.getBaseWrapper();
    }

    @Override
    public RequestFlowBase<R> onCancel(StepOnCancel b) {
        mImpl.addStep(b);
        return mImpl.getBaseWrapper();
    }

    @Override
    public RequestFlowBaseAfterWhen<Void> when(FunctionNoPreResult<Boolean> b) {
        mImpl.when(b);
        return mImpl.getBaseWrapper();
    }

    @Override
    public RequestFlowBaseAfterWhen<R> when(Function<R, Boolean> b) {
        mImpl.when(b);
        return mImpl.getBaseWrapper();
    }

    /**
     * onTrue is recorded as an ordinary step through addStep, while onFalse goes through the
     * impl's own onFalse method.
     */
    @Override
    public RequestFlowBaseAfterWhen<R> onTrue(StepOnTrue<R> stepOnTrue) {
        mImpl.addStep(stepOnTrue);
        return mImpl.getBaseWrapper();
    }

    @Override
    public RequestFlowBaseAfterWhen<R> onFalse(StepOnFalse<R> stepOnFalse) {
        mImpl.onFalse(stepOnFalse);
        return mImpl.getBaseWrapper();
    }

    /**
     * After this call the next step's input type is BundleResult, holding every result gathered so
     * far.
     */
    @Override
    public RequestFlowBase<BundleResult> allResults() {
        mImpl.allResults();
        return mImpl.getBaseWrapper();
    }

    @Override
    public RequestFlowBase<R> setResultKey(String key) {
        mImpl.setResultKey(key);
        return mImpl.getBaseWrapper();
    }

    @Override
    public <R2> RequestFlowBase<R2> map(Function<R, R2> requestFunction) {
        mImpl.map(requestFunction);
        return mImpl.getBaseWrapper();
    }

    @Override
    public void addToQueue() {
        mImpl.addToQueue();
    }

    /**
     * Nothing is queued here, unlike addToQueue; the impl's nextRequest is handed back as the
     * flow's request form.
     */
    @Override
    public EdmodoRequest<R> toEdmodoRequest() {
        return mImpl.nextRequest();
    }

    /**
     * The bundle wrapper is returned typed with the current R as its pre-result, so builders
     * inside the bundle receive this step's result type.
     */
    @Override
    public RequestFlowBundleNoRequest<R> startBundle() {
        mImpl.startBundle();
        return mImpl.getBundleWrapper();
    }
}
