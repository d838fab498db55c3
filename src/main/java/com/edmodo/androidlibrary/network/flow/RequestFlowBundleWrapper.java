/*
 * Maps the bundle-building interfaces onto one RequestFlowImpl. Each call adds a step to that
 * impl's queue and returns the impl's single bundle wrapper, cast to the type the interface
 * declares, so every chained call records into the same sequence. endBundle adds the end marker
 * and returns the base wrapper, so the chain goes on outside the bundle.
 */
package com.edmodo.androidlibrary.network.flow;

import com.edmodo.androidlibrary.network.EdmodoRequest;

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
    public <R2> RequestFlowBundle<R2, PR> request(StepRequestBuilderNoPreResult<R2> requestBuilder) {
        mImpl.addStep(requestBuilder);
        return mImpl.getBundleWrapper();
    }

    @Override
    public <R2> RequestFlowBundle<R2, PR> request(StepRequestBuilder<PR, R2> requestBuilder) {
        mImpl.addStep(requestBuilder);
        return mImpl.getBundleWrapper();
    }

    @Override
    public <R2> RequestFlowBundle<R2, PR> ioRequest(FunctionNoPreResult<R2> requestBuilder) {
        mImpl.ioRequest(requestBuilder);
        return mImpl.getBundleWrapper();
    }

    @Override
    public <R2> RequestFlowBundle<R2, PR> ioRequest(Function<PR, R2> requestBuilder) {
        mImpl.ioRequest(requestBuilder);
        return mImpl.getBundleWrapper();
    }

    @Override
    public RequestFlowBundle<R, PR> onSuccess(StepOnSuccess<R> onSuccess) {
        mImpl.addStep(onSuccess);
        return mImpl.getBundleWrapper();
    }

    @Override
    public RequestFlowBundle<R, PR> onSuccess(StepOnSuccessWithHeaders<R> onSuccess) {
        mImpl.addStep(onSuccess);
        return mImpl.getBundleWrapper();
    }

    @Override
    public RequestFlowBundle<R, PR> onError(StepOnError onError) {
        mImpl.addStep(onError);
        return mImpl.getBundleWrapper();
    }

    @Override
    public RequestFlowBundle<R, PR> onCancel(StepOnCancel onCancel) {
        mImpl.addStep(onCancel);
        return mImpl.getBundleWrapper();
    }

    /**
     * setResultKey narrows the type to the no-pre-result interface. The key applies to the request
     * queued just before it, because RequestFlowImpl only looks for a key up to the next request
     * step.
     */
    @Override
    public RequestFlowBundleNoPreResult<R> setResultKey(String resultKey) {
        mImpl.setResultKey(resultKey);
        return mImpl.getBundleWrapper();
    }

    /**
     * R2 is only a cast of the same wrapper. The marker step makes the bundle pass its result on
     * even when some member requests fail.
     */
    @Override
    public <R2> RequestFlowBundleNoPreResult<R2> alwaysCallSuccessOnBundleFail() {
        mImpl.alwaysCallSuccessOnBundleFail();
        return mImpl.getBundleWrapper();
    }

    @Override
    public RequestFlowBase<BundleResult> endBundle() {
        mImpl.endBundle();
        return mImpl.getBaseWrapper();
    }
}
