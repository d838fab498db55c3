package com.edmodo.service;

import android.os.Bundle;

/**
 * If a component is trying to leverage the ServiceHelper to re-route requests
 * to the EdmodoService, then the components should implement this interface and
 * register the same with the ServiceHelper.
 * <p/>
 * This interface helps make callbacks to the components, reporting success and
 * failure of the actions that were reported.
 *
 */
public interface ServiceResponseHandler {

    // region API

    public void onServiceResponse(boolean success,ServiceRequestObject requestObj, Bundle data);
    /**
     * Sent to every registered handler, without a request object.
     */
    public void onAuthenticationFailure();

    // endregion

}
