/*
 * Base for services that report results by broadcasting an Intent carrying the app's receiver
 * action string. Completion broadcasts carry the extras "result", "action", "is_success" and
 * "extra_bundle". The authentication-failure broadcast carries only a result of 1.
 */
package com.seltadex.edmodo.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;

import com.seltadex.edmodo.R;

import java.util.UUID;

public abstract class BaseService extends Service implements ServiceHandlers {
	protected static final int INVALID_VALUE = -1;

	public void broadcastActionComplete(boolean isSuccess, String action, Bundle extraValues) {
		Intent i = new Intent();
		i.setAction(getString(R.string.server_reciever_action));
		// This overload always reports result 0, while the next one lets the caller choose the
		// value.
		i.putExtra("result", 0);
		i.putExtra("action", action);
		i.putExtra("is_success", isSuccess);
		i.putExtra("extra_bundle", extraValues);
		sendBroadcast(i);
	}

	public void broadcastActionComplete(boolean isSuccess, int result, String action,
			Bundle extraValues) {
		Intent i = new Intent();
		i.setAction(getString(R.string.server_reciever_action));
		i.putExtra("result", result);
		i.putExtra("action", action);
		i.putExtra("is_success", isSuccess);
		i.putExtra("extra_bundle", extraValues);
		sendBroadcast(i);
	}

	public void broadcastActionComplete(boolean isSuccess, UUID uuid, Bundle extraValues) {

	}

	public void broadcastAutehnticationFailed() {
		Intent i = new Intent();
		i.setAction(getString(R.string.server_reciever_action));
		// result 1 signals an authentication failure
		i.putExtra("result", 1);
		sendBroadcast(i);
	}

}
