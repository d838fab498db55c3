package com.edmodo.app.model.network.flow;

/**
 * Static holder for default bodies of the bundle callback methods, taking the instance as its
 * first argument.
 */
public final class RequestFlowBundleDefaults {
    /**
     * Each body forwards to the instance method of the same name with the same argument.
     */
    public static RequestFlowBundleNoPreResult onCancel(RequestFlowBundle bundle, StepOnCancel stepOnCancel) {
        return bundle.onCancel(stepOnCancel);
    }

    public static RequestFlowBundleNoPreResult onError(RequestFlowBundle bundle, StepOnError stepOnError) {
        return bundle.onError(stepOnError);
    }

    public static RequestFlowBundleNoPreResult onSuccess(RequestFlowBundle bundle, StepOnSuccess stepOnSuccess) {
        return bundle.onSuccess(stepOnSuccess);
    }

    public static RequestFlowBundleNoPreResult onSuccess(RequestFlowBundle bundle, StepOnSuccessWithHeaders stepOnSuccessWithHeaders) {
        return bundle.onSuccess(stepOnSuccessWithHeaders);
    }
}
