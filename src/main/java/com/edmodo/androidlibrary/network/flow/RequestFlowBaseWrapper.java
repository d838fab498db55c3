/*
 * A thin fluent front for RequestFlowImpl. Each builder call forwards to the shared impl and then
 * returns the impl's base wrapper, so chaining goes on against the same flow. The generic
 * parameters only steer which calls compile at each point. All flow state lives in the impl, so
 * the order of calls sets the order in which steps are recorded.
 */
package com.edmodo.androidlibrary.network.flow;

import com.edmodo.androidlibrary.network.EdmodoRequest;

/**
 * The wrapper of the {@link RequestFlowBase}
 */
class RequestFlowBaseWrapper<R> implements RequestFlowBaseAfterWhen<R> {

    /**
     * Every wrapper of one flow points at this same impl; the wrapper itself holds no state.
     */
    private final RequestFlowImpl mImpl;

    RequestFlowBaseWrapper(RequestFlowImpl impl) {
        mImpl = impl;
    }

    @Override
    public <R2> RequestFlowBase<R2> request(EdmodoRequest<R2> request) {
        mImpl.addStep(request);
        // The declared result type moves to R2, while the flow itself is still the same impl.
        return mImpl.getBaseWrapper();
    }

    @Override
    public <R2> RequestFlowBase<R2> request(StepRequestBuilderNoPreResult<R2> stepRequest) {
        mImpl.addStep(stepRequest);
        return mImpl.getBaseWrapper();
    }

    /**
     * This overload gets the previous step's result of type R for building the next request.
     */
    @Override
    public <R2> RequestFlowBase<R2> request(StepRequestBuilder<R, R2> stepRequest) {
        mImpl.addStep(stepRequest);
        return mImpl.getBaseWrapper();
    }

    @Override
    public <R2> RequestFlowBase<R2> ioRequest(FunctionNoPreResult<R2> functionNoPreResult) {
        mImpl.ioRequest(functionNoPreResult);
        return mImpl.getBaseWrapper();
    }

    @Override
    public <R2> RequestFlowBase<R2> ioRequest(Function<R, R2> function) {
        mImpl.ioRequest(function);
        return mImpl.getBaseWrapper();
    }

    @Override
    public RequestFlowBase<R> onSuccess(StepOnSuccess<R> stepOnSuccess) {
        mImpl.addStep(stepOnSuccess);
        return mImpl.getBaseWrapper();
    }

    @Override
    public RequestFlowBase<R> onSuccess(StepOnSuccessWithHeaders<R> stepOnSuccess) {
        mImpl.addStep(stepOnSuccess);
        return mImpl.getBaseWrapper();
    }

    @Override
    public RequestFlowBase<R> onError(StepOnError stepOnError) {
        mImpl.addStep(stepOnError);
        return mImpl.getBaseWrapper();
    }

    @Override
    public RequestFlowBase<R> onCancel(StepOnCancel stepOnCancel) {
        mImpl.addStep(stepOnCancel);
        return mImpl.getBaseWrapper();
    }

    @Override
    public RequestFlowBaseAfterWhen<Void> when(FunctionNoPreResult<Boolean> functionNoPreResult) {
        mImpl.when(functionNoPreResult);
        return mImpl.getBaseWrapper();
    }

    @Override
    public RequestFlowBaseAfterWhen<R> when(Function<R, Boolean> function) {
        mImpl.when(function);
        return mImpl.getBaseWrapper();
    }

    @Override
    public RequestFlowBaseAfterWhen<R> onTrue(StepOnTrue<R> stepOnTrue) {
        mImpl.addStep(stepOnTrue);
        return mImpl.getBaseWrapper();
    }

    @Override
    public RequestFlowBaseAfterWhen<R> onFalse(StepOnFalse<R> stepOnFalse) {
        // Unlike onTrue, which goes through addStep, this call is routed through a separate impl
        // method.
        mImpl.onFalse(stepOnFalse);
        return mImpl.getBaseWrapper();
    }

    @Override
    public RequestFlowBase<BundleResult> allResults() {
        mImpl.allResults();
        // From here on the chained result type is the BundleResult, not R.
        return mImpl.getBaseWrapper();
    }

    @Override
    public RequestFlowBase<R> setResultKey(String key) {
        mImpl.setResultKey(key);
        return mImpl.getBaseWrapper();
    }

    @Override
    public <R2> RequestFlowBase<R2> map(Function<R, R2> mapFunction) {
        mImpl.map(mapFunction);
        return mImpl.getBaseWrapper();
    }

    /**
     * This is a terminal call: it returns nothing, so no more steps can be chained after it.
     */
    @Override
    public void addToQueue() {
        mImpl.addToQueue();
    }

    /**
     * Returns the impl's next request rather than queueing the flow, so the caller can run it
     * elsewhere.
     */
    @Override
    public EdmodoRequest<R> toEdmodoRequest() {
        return mImpl.nextRequest();
    }

    @Override
    public RequestFlowBundleNoRequest<R> startBundle() {
        mImpl.startBundle();
        // Switches to the impl's bundle wrapper, so the calls that follow build up the bundle
        // instead of plain steps.
        return mImpl.getBundleWrapper();
    }
}
