/*
 * Fans one request's outcome out to an optional base callback and to the step handlers attached in
 * a flow. Each target is called only when it is non-null, and the base callback always runs before
 * the step handlers. The fields are raw types, so the result reaches every handler as an unchecked
 * Object.
 */
package com.edmodo.androidlibrary.network.flow;

import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;

import java.util.Map;

/**
 * The network callback used for wrapping the network callbacks in different steps.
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
        mBase = base;
        mStepOnSuccess = stepOnSuccess;
        mStepOnSuccessWithHeaders = stepOnSuccessWithHeaders;
        mStepOnError = stepOnError;
        mStepOnCancel = stepOnCancel;
    }

    /**
     * Both success step kinds may be set, and then both fire: first the plain one with the result
     * only, then the one that also gets the headers.
     */
    @Override
    public void onSuccess(Object result, Map<String, String> headers) {
        if (mBase != null) {
            mBase.onSuccess(result, headers);
        }

        if (mStepOnSuccess != null) {
            mStepOnSuccess.onSuccess(result);
        }

        if(mStepOnSuccessWithHeaders != null) {
            mStepOnSuccessWithHeaders.onSuccess(result, headers);
        }
    }

    /**
     * Errors carry no headers, so there is only one error step to notify.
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

    /**
     * When either a base callback or a cancel step exists, the inherited default cancel handling
     * is skipped.
     */
    @Override
    public void onCancel() {
        if (mBase != null) {
            mBase.onCancel();
        }

        if (mStepOnCancel != null) {
            mStepOnCancel.onCancel();
        }

        // Fall back to the default handler when nothing else handles the cancel.
        if (mBase == null && mStepOnCancel == null) {
            super.onCancel();
        }
    }
}
