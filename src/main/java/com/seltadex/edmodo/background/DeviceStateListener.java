package com.seltadex.edmodo.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seltadex.edmodo.util.LogUtil;

/*
 * DeviceStateListener
 * Listener for device state actions to start and stop update receiver
 */
public class DeviceStateListener extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{

		LogUtil.logDebug(getClass(), "Recieved message " + intent.getAction());

		// Each broadcast builds a throwaway controller; all state lives in its static fields.
		new BackgroundUpdatesController(context, intent.getAction());
	}
}
