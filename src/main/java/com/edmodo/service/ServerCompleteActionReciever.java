/*
 * Receives result broadcasts and passes them to the ServiceHelper singleton. A completed action
 * becomes a notifyResponse call with a request object rebuilt from the action name and UUID. An
 * authentication result triggers notifyAuthenticationFailure.
 */
package com.edmodo.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.edmodo.util.log.LogUtil;

import java.util.UUID;

public class ServerCompleteActionReciever extends BroadcastReceiver {

	public static final int ACTION_COMPLETED = 0;
	public static final int AUTHENTICATION_REQUIRED = 1;
	public static final int ACTION_FAILED = 2;

	public static final String ACTION = "action";
	public static final String RESULT = "result";

	private static final Class<?> CLASS = ServerCompleteActionReciever.class;

	@Override
	public void onReceive(Context context, Intent intent) {

		// A missing result extra counts as ACTION_COMPLETED. ACTION_FAILED and any other value
		// match no case, so nothing happens for them.
		switch (intent.getIntExtra(RESULT, ACTION_COMPLETED)) {

		case ACTION_COMPLETED:

			String action = intent.getStringExtra("action");
			// UUID.fromString throws if the "uuid" extra is absent or malformed, and valueOf needs
			// an action name that ServiceAction recognises.
			UUID uuid = UUID.fromString(intent.getStringExtra("uuid"));
			boolean isSuccess = intent.getBooleanExtra("is_success", false);

			Bundle values = intent.getBundleExtra("extra_bundle");
			ServiceRequestObject serviceRequestObject = new ServiceRequestObject(
					ServiceHelper.ServiceAction.valueOf(action), uuid);
			ServiceHelper.getInstance().notifyResponse(serviceRequestObject,
					isSuccess, values);

			break;

		case AUTHENTICATION_REQUIRED:
			LogUtil.d(CLASS, "Reciver Kicked requesting login activity");
			ServiceHelper.getInstance().notifyAuthenticationFailure();
			break;
		}
	}
}
