/*
 * Fluent front end used between startBundle and endBundle. Each call records a request, lambda,
 * callback or setting in the shared RequestFlowImpl and returns the impl's bundle wrapper, so
 * added steps stay inside the bundle. Only endBundle hands control back to the base wrapper.
 */
package com.edmodo.app.model.network.flow;

import com.edmodo.app.model.network.EdmodoRequest;

class RequestFlowBundleWrapper<R, PR> implements RequestFlowBundle<R, PR> {
    private final RequestFlowImpl mImpl;

    RequestFlowBundleWrapper(RequestFlowImpl impl) {
        mImpl = impl;
    }

    @Override
    public <R2> RequestFlowBundle<R2, PR> request(EdmodoRequest<R2> request) {
        mImpl.addStep(request);
        return mImpl.getBundleWrapper();
    }

    @Override
    public <R2> RequestFlowBundle<R2, PR> request(StepRequestBuilderNoPreResult<R2> requestFunction) {
        mImpl.addStep(requestFunction);
        return mImpl.getBundleWrapper();
    }

    /**
     * The builder is typed to take PR, the result type the flow had when startBundle was called,
     * not a sibling request's result.
     */
    @Override
    public <R2> RequestFlowBundle<R2, PR> request(StepRequestBuilder<PR, R2> requestFunction) {
        mImpl.addStep(requestFunction);
        return mImpl.getBundleWrapper();
    }

    @Override
    public <R2> RequestFlowBundle<R2, PR> ioRequest(FunctionNoPreResult<R2> requestFunction) {
        mImpl.ioRequest(requestFunction);
        return mImpl.getBundleWrapper();
    }

    @Override
    public <R2> RequestFlowBundle<R2, PR> ioRequest(Function<PR, R2> requestFunction) {
        mImpl.ioRequest(requestFunction);
        return mImpl.getBundleWrapper();
    }

    @Override
    public RequestFlowBundle<R, PR> onSuccess(StepOnSuccess<R> b) {
        mImpl.addStep(b);
        return mImpl.getBundleWrapper();
    }

    @Override
    public RequestFlowBundle<R, PR> onSuccess(StepOnSuccessWithHeaders<R> b) {
        mImpl.addStep(b);
        return mImpl.getBundleWrapper();
    }

    @Override
    public RequestFlowBundle<R, PR> onError(StepOnError b) {
        mImpl.addStep(b);
        return mImpl.getBundleWrapper();
    }

    @Override
    public RequestFlowBundle<R, PR> onCancel(StepOnCancel b) {
        mImpl.addStep(b);
        return mImpl.getBundleWrapper();
    }

    /**
     * Returns the narrower no-pre-result view, so after a key is set, builders taking PR are no
     * longer offered by the types.
     */
    @Override
    public RequestFlowBundleNoPreResult<R> setResultKey(String key) {
        mImpl.setResultKey(key);
        return mImpl.getBundleWrapper();
    }

    /**
     * Only sets a flag on the impl; R2 is unconstrained and just lets the chain continue.
     */
    @Override
    public <R2> RequestFlowBundleNoPreResult<R2> alwaysCallSuccessOnBundleFail() {
        mImpl.alwaysCallSuccessOnBundleFail();
        return mImpl.getBundleWrapper();
    }

    /**
     * Closes the bundle in the impl and returns the base wrapper, whose result type is
     * BundleResult.
     */
    @Override
    public RequestFlowBase<BundleResult> endBundle() {
        mImpl.endBundle();
        return mImpl.getBaseWrapper();
    }
}
