/*
 * Runs one background refresh each time the update alarm fires. It proceeds only when four things
 * hold: the network is connected, a session exists, no message fetch is already running and
 * background requests are enabled. It then records the update time and asks a service manager for
 * profile, groups, recipients and messages. A callback ties the enable flag to the outcome: it is
 * cleared on authentication failure and set on any response, so once cleared, later alarms skip
 * the refresh.
 */
package com.seltadex.edmodo.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seltadex.edmodo.AppSettings;
import com.seltadex.edmodo.Session;
import com.seltadex.edmodo.service.EdmodoServiceManager;
import com.seltadex.edmodo.service.ServiceHelper;
import com.seltadex.edmodo.service.ServiceResponseHandler;
import com.seltadex.edmodo.util.LogUtil;

/*
 * BackgroundUpdateReceiver
 * Receiver for intent alarm to get updates in background
 */
public class BackgroundUpdateReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		LogUtil.logDebug(getClass(), "Background update received");
		LogUtil.writeToTraceFile("Background update received");

		// Any exception from the checks or requests is caught and logged, so onReceive never
		// throws.
		try
		{
			// make sure device is connected to network
			if (BackgroundUpdatesController.isConnected(context) && Session.getInstance().isSessionExists(context)
					&& !ServiceHelper.getInstance().isActionActive(ServiceHelper.ServiceAction.ACTION_GET_MESSAGES)
					&& Session.getInstance().getEnableBackgroundRequests(context))
			{
				// set last update to now
				AppSettings.setLastUpdate(System.currentTimeMillis(), context);
				// A new manager is built for each broadcast, and the callback is registered before
				// any request so every response reaches it.
				EdmodoServiceManager serviceManager = new EdmodoServiceManager(context);

				// register callback to enable or disable background requests depending on authentication
				serviceManager.registerCallback(new ServiceResponseHandler()
				{

					/*
					 * @see
					 * com.seltadex.edmodo.service.ServiceResponseHandler
					 * #onAuthenticationFailure()
					 */
					@Override
					public void onAuthenticationFailure()
					{
						// Clearing the flag makes the guard above fail on every later alarm.
						Session.getInstance().setEnableBackgroundRequests(false, context);
					}

					/*
					 * @see com.seltadex.edmodo.service.
					 * ServiceResponseHandler#onServiceResponse(boolean,
					 * java.lang.String,
					 * android.os.Bundle)
					 */
					@Override
					public void onServiceResponse(boolean success, String action, Bundle bundle)
					{
						Session.getInstance().setEnableBackgroundRequests(true, context);
					}

				});

				// start actions
				if (!ServiceHelper.getInstance().isActionsInProgress())
				{
					// If another service action is running, the broadcast ends after only
					// recording the update time.
					serviceManager.getLocalProfile();
					serviceManager.getGroups();
					serviceManager.getRecipients();
					serviceManager.getMessages();
				}
			}
		}
		catch (Exception ex)
		{
			LogUtil.logWarning(getClass(), "Background update wasn't successful " + ex.getMessage());
		}
	}
}
