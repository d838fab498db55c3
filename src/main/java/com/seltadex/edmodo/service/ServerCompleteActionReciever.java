/*
 * Receives the outcome of a server action through a broadcast intent and forwards it to the
 * ServiceHelper singleton. A completed result passes on the action name, the success flag and the
 * extra bundle, and AUTHENTICATION_REQUIRED triggers an authentication-failure notice.
 * ACTION_FAILED and any other code are ignored.
 */
package com.seltadex.edmodo.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seltadex.edmodo.util.LogUtil;

public class ServerCompleteActionReciever extends BroadcastReceiver {

    public static final String RESULT = "result";
    public static final String ACTION = "action";

    public static final int ACTION_COMPLETED = 0;
    public static final int AUTHENTICATION_REQUIRED = 1;
    public static final int ACTION_FAILED = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        
        // If the RESULT extra is missing, getIntExtra returns 0, which is treated as a completed
        // action.
        int result = ACTION_COMPLETED;
        try {
            result = intent.getIntExtra(RESULT, 0);
        } catch (Exception exc) {
            exc.getStackTrace();
        }

        if (result == ACTION_COMPLETED) {
            String action = intent.getStringExtra(ACTION);
            
            boolean isSucess = intent.getBooleanExtra("is_success", false);

            Bundle bundle = intent.getBundleExtra("extra_bundle");
            
            // ask the service helper to handle the response
            ServiceHelper.getInstance().notifyResponse(action, isSucess, bundle);
        } else if (result == AUTHENTICATION_REQUIRED) {
            LogUtil.logDebug(getClass(), "Reciver Kicked requesting login activity");
            ServiceHelper.getInstance().notifyAuthenticationFailure();
        }

    }
}
