package com.edmodo.app.model.network.flow;

import com.edmodo.app.model.network.EdmodoRequest;

/**
 * Static holder for default bodies that narrow the return type to the no-previous-result bundle
 * view.
 */
public final class RequestFlowBundleNoRequestDefaults {
    /**
     * Each body forwards to the instance method with the same argument.
     */
    public static RequestFlowBundleNoPreResult ioRequest(RequestFlowBundleNoRequest bundle, FunctionNoPreResult requestFunction) {
        return bundle.ioRequest(requestFunction);
    }

    public static RequestFlowBundleNoPreResult request(RequestFlowBundleNoRequest bundle, EdmodoRequest request) {
        return bundle.request(request);
    }

    public static RequestFlowBundleNoPreResult request(RequestFlowBundleNoRequest bundle, StepRequestBuilderNoPreResult requestFunction) {
        return bundle.request(requestFunction);
    }
}
