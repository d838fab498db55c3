package com.edmodo.androidlibrary.network.flow;

/**
 * Same as RequestFlowBundle but the pre result has been lost
 *
 * @param <R> The type of data object we are working with
 */
public interface RequestFlowBundleNoPreResult<R> extends RequestFlowBundleNoPreResultNoRequest {
    /**
     * Adds the end marker; steps after it run once the whole bundle finishes, with the
     * BundleResult as the new pre result.
     */
    RequestFlowBase<BundleResult> endBundle();
    RequestFlowBundleNoPreResult<R> onSuccess(StepOnSuccess<R> onSuccess);
    RequestFlowBundleNoPreResult<R> onSuccess(StepOnSuccessWithHeaders<R> onSuccess);
    RequestFlowBundleNoPreResult<R> onError(StepOnError onError);
    RequestFlowBundleNoPreResult<R> onCancel(StepOnCancel onCancel);
    /**
     * Queues a key so this request's result is also stored under that name, in the bundle and in
     * the flow's overall results.
     */
    RequestFlowBundleNoPreResult<R> setResultKey(String key);
}
