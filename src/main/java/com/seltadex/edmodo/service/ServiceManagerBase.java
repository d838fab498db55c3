/*
 * Base for managers that send network requests for the service and report when a call finishes.
 * broadcastCallComplete first tells an optional in-process CallComplete listener. Unless
 * setNotifyComplete(false) was called, it then passes the request, uuid and extras to the
 * ServiceHandlers instance.
 */
package com.seltadex.edmodo.service;

import android.content.Context;
import android.os.Bundle;

import com.seltadex.edmodo.request.NetworkRequest;

import java.util.UUID;

public abstract class ServiceManagerBase
{
    protected final Context mContext;
    protected final ServiceHandlers mService;
    protected CallComplete mCallComplete;
    private boolean mNotifyComplete = true;

    public ServiceManagerBase(Context context, ServiceHandlers service)
    {
        mContext = context;
        mService = service;
    }

    public void setCallComplete(CallComplete callComplete)
    {
        mCallComplete = callComplete;
    }

    /**
     * calls the call complete interface on the Managers who started the call.
     */
    protected void broadcastCallComplete(NetworkRequest request, UUID uuid, Bundle extraValues)
    {
        boolean requestSuccess = true;
        // A null request counts as success, which is how SpotlightsManager finishes a pull whose
        // last step sent no request.
        if (request == null)
            requestSuccess = true;
        else
            requestSuccess = request.isCallSuccess();
        if (mCallComplete != null)
        {
            mCallComplete.OnCallComplete(requestSuccess, extraValues);
        }
        if (mNotifyComplete)
        {
            mService.handleActionComplete(request, uuid, extraValues);
        }
    }

    public void setNotifyComplete(boolean notifyComplete)
    {
        mNotifyComplete = notifyComplete;
    }

    interface CallComplete
    {
        public void OnCallComplete(boolean success, Bundle extraValues);
    }

}
