package com.edmodo.app.model.network.flow;

/**
 * Static holder for default bodies of the bundle callback methods, taking the instance as its
 * first argument.
 */
public final class RequestFlowBundle$_CC {
    /**
     * Each body forwards to the instance method of the same name with the same argument.
     */
    public static RequestFlowBundleNoPreResult $default$onCancel(RequestFlowBundle _this, StepOnCancel b) {
        return _this.onCancel(b);
    }

    public static RequestFlowBundleNoPreResult $default$onError(RequestFlowBundle _this, StepOnError b) {
        return _this.onError(b);
    }

    public static RequestFlowBundleNoPreResult $default$onSuccess(RequestFlowBundle _this, StepOnSuccess b) {
        return _this.onSuccess(b);
    }

    public static RequestFlowBundleNoPreResult $default$onSuccess(RequestFlowBundle _this, StepOnSuccessWithHeaders b) {
        return _this.onSuccess(b);
    }
}
