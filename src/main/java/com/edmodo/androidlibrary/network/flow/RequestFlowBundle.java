package com.edmodo.androidlibrary.network.flow;

/**
 * Collects requests into a bundle that is sent as a single BundleRequest
 *
 * @param <R> The type of the next request / final result
 * @param <PR> The type of the current data object
 */
public interface RequestFlowBundle<R, PR>
        extends RequestFlowBundleNoRequest<PR>, RequestFlowBundleNoPreResult<R>,
        RequestFlowBundleNoPreResultNoRequest {
    /**
     * These only queue a callback step; it attaches to the request before it, up to the next
     * request or bundle end.
     */
    RequestFlowBundle<R, PR> onSuccess(StepOnSuccess<R> onSuccess);
    RequestFlowBundle<R, PR> onSuccess(StepOnSuccessWithHeaders<R> onSuccess);
    RequestFlowBundle<R, PR> onError(StepOnError onError);
    RequestFlowBundle<R, PR> onCancel(StepOnCancel onCancel);
}
