/*
 * Relays each network outcome to an optional base callback and then to the step callbacks a flow
 * registered. The base always runs first, then the step handlers. Any of the five targets may be
 * null, in which case it is skipped.
 */
package com.edmodo.app.model.network.flow;

import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.NetworkError;

import java.util.Map;

/**
 * Internal network callback for the flow requests
 */
class NetworkCallbackWrapper extends NetworkCallbackAbstract<Object> {
    private final NetworkCallbackWithHeaders mBase;
    private final StepOnSuccess mStepOnSuccess;
    private final StepOnSuccessWithHeaders mStepOnSuccessWithHeaders;
    private final StepOnError mStepOnError;
    private final StepOnCancel mStepOnCancel;

    NetworkCallbackWrapper(NetworkCallbackWithHeaders base,
                           StepOnSuccess stepOnSuccess,
                           StepOnSuccessWithHeaders stepOnSuccessWithHeaders,
                           StepOnError stepOnError,
                           StepOnCancel stepOnCancel) {
        this.mBase = base;
        this.mStepOnSuccess = stepOnSuccess;
        this.mStepOnSuccessWithHeaders = stepOnSuccessWithHeaders;
        this.mStepOnError = stepOnError;
        this.mStepOnCancel = stepOnCancel;
    }

    /**
     * When both success forms are set, both run: the plain one gets only the response, the headers
     * one also gets the header map.
     */
    @Override
    public void onSuccess(Object response, Map<String, String> headers) {
        if (mBase != null) {
            mBase.onSuccess(response, headers);
        }
        if (mStepOnSuccess != null) {
            //noinspection unchecked
            mStepOnSuccess.onSuccess(response);
        }
        if (mStepOnSuccessWithHeaders != null) {
            //noinspection unchecked
            mStepOnSuccessWithHeaders.onSuccess(response, headers);
        }
    }

    /**
     * Errors have no inherited fallback here; with no base and no step error handler set, the
     * error is simply dropped.
     */
    @Override
    public void onError(NetworkError error) {
        if (mBase != null) {
            mBase.onError(error);
        }
        if (mStepOnError != null) {
            mStepOnError.onError(error);
        }
    }

    @Override
    public void onCancel() {
        if (mBase != null) {
            mBase.onCancel();
        }
        if (mStepOnCancel != null) {
            mStepOnCancel.onCancel();
        }
        // Inherited cancel handling runs only when neither a base nor a step cancel callback is
        // set, so a registered handler replaces it rather than running alongside it.
        if (mBase == null && mStepOnCancel == null) {
            super.onCancel();
        }
    }
}
