package com.edmodo.service;

import android.content.Context;
import android.os.Bundle;

import com.edmodo.request.NetworkRequest;
import com.edmodo.request.NetworkRequestTask;

import java.util.UUID;

/**
 * This is a helper base class for service manager classes. Classes which
 * inherit this helper are able to notify a CallComplete callback once an
 * action has completed.
 */
public abstract class ServiceManagerBase {

    // region Members

    /**
     * Instance of callback.
     */
    protected CallComplete mCallComplete;

    /**
     * Every Service call is associated to a request type
     * (see the ServiceHelper REQUEST_* constants).
     */
    protected int mRequestType;

    /**
     * Handlers notified when a call completes.
     */
    protected final ServiceHandlers mService;

    /**
     * Android context.
     */
    protected final Context mContext;

    /**
     * When false, completion still reaches mCallComplete but not the ServiceHandlers.
     */
    private boolean mNotifyComplete = true;

    // endregion

    // region Interface

    interface CallComplete {

        void onCallComplete(boolean success, UUID uuid, Bundle bundle);

    }

    // endregion

    // region Constructor

    public ServiceManagerBase(ServiceHandlers service, Context context) {
       // 0 equals ServiceHelper.REQUEST_NORMAL.
       this(0,service,context);
    }
    public ServiceManagerBase(int requestType, ServiceHandlers service, Context context){
        mRequestType=requestType;
        mContext = context;
        mService = service;
    }

    // endregion

    // region API

    public void setCallComplete(CallComplete callComplete) {
        mCallComplete = callComplete;
    }

    /**
     * A null request counts as success; the direct callback fires before the handlers are told.
     */
    protected void broadcastCallComplete(NetworkRequest networkRequest, UUID uuid, Bundle bundle) {
        boolean success = true;
        if (networkRequest != null) {
            success = networkRequest.isCallSuccess();
        }

        if (mCallComplete != null) {
            mCallComplete.onCallComplete(success, uuid, bundle);
        }

        if (mNotifyComplete) {
            mService.handleActionComplete(networkRequest, uuid, bundle);
        }
    }

    /**
     * Same order and null rule as the NetworkRequest overload, but success comes from the task.
     */
    protected void broadcastCallComplete(NetworkRequestTask networkRequestTask, UUID uuid, Bundle bundle) {
        boolean success = true;
        if (networkRequestTask != null) {
            success = networkRequestTask.isTaskSuccess();
        }

        if (mCallComplete != null) {
            mCallComplete.onCallComplete(success, uuid, bundle);
        }

        if (mNotifyComplete) {
            mService.handleTaskComplete(networkRequestTask, uuid, bundle);
        }
    }

    public void setNotifyComplete(boolean notifyComplete) {
        mNotifyComplete = notifyComplete;
    }

    // endregion

}
