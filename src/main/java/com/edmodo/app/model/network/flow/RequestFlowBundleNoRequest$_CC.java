package com.edmodo.app.model.network.flow;

import com.edmodo.app.model.network.EdmodoRequest;

/**
 * Static holder for default bodies that narrow the return type to the no-previous-result bundle
 * view.
 */
public final class RequestFlowBundleNoRequest$_CC {
    /**
     * Each body forwards to the instance method with the same argument.
     */
    public static RequestFlowBundleNoPreResult $default$ioRequest(RequestFlowBundleNoRequest _this, FunctionNoPreResult requestFunction) {
        return _this.ioRequest(requestFunction);
    }

    public static RequestFlowBundleNoPreResult $default$request(RequestFlowBundleNoRequest _this, EdmodoRequest request) {
        return _this.request(request);
    }

    public static RequestFlowBundleNoPreResult $default$request(RequestFlowBundleNoRequest _this, StepRequestBuilderNoPreResult requestFunction) {
        return _this.request(requestFunction);
    }
}
