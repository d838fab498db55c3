/*
 * Keeps a process-wide state machine in the static msState that decides whether the repeating
 * alarm firing BackgroundUpdateReceiver is scheduled and how often. The first construction picks a
 * connected or disconnected state from network and charging status. Later constructions with an
 * action forward battery-low or power events to the current state, which may replace msState, then
 * reapply the schedule if connected. The charging flag and the last scheduled interval are static
 * and shared by every state. Cancelling resets that interval to 0 so the next connected scheduling
 * always re-arms the alarm.
 */
package com.seltadex.edmodo.background;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.SystemClock;

import com.seltadex.edmodo.Session;
import com.seltadex.edmodo.util.LogUtil;

public class BackgroundUpdatesController
{
	/**
	 * Events a state reacts to; a handler may swap msState for a new state, whose constructor
	 * applies or cancels the alarm.
	 */
	private interface DeviceState
	{
		public void batteryLow();

		public void dock();

		public void powerConnected();

		public void powerDisconected();

		public void ConnectivityChanged();
	}

	public BackgroundUpdatesController(Context context, String action)
	{
		mContext = context;
		if (msState == null)
		{
			if (isConnected(mContext))
			// device is connected and state not set
			{
				try
				{
					IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
					// Registering a null receiver for this sticky broadcast returns the last
					// battery intent without keeping a registration.
					Intent batteryStatus = mContext.registerReceiver(null, filter);

					// Missing status defaults to discharging, so only an explicit charging status
					// selects the shorter intervals.
					int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING);
					boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
					msState = new ConnectedState(isCharging);
				}
				catch (Exception ex)
				{
					LogUtil.logWarning(this.getClass(), "Failed to get battery status setting as true");
					// On failure the device is treated as charging, which gives the shorter
					// intervals.
					msState = new ConnectedState(true);
				}
			}
			else
			// device is not connected and state not set, set disconnected
			{
				msState = new DisconnectedState();
			}
		}
		else if (action != null)
		// if state is set see if the action can change the state in its current
		// state
		{
			// Marks that an action arrived, so the single-argument constructor will rebuild the
			// state from connectivity.
			msStateChanged = true;
			if (action.equalsIgnoreCase(Intent.ACTION_BATTERY_LOW))
			{
				msState.batteryLow();
			}
			else if (action.equalsIgnoreCase(Intent.ACTION_POWER_CONNECTED))
			{
				msState.powerConnected();
			}
			else if (action.equalsIgnoreCase(Intent.ACTION_POWER_DISCONNECTED))
			{
				msState.powerDisconected();
			}
			// apply the updates of the current state
			if (msState instanceof ConnectedState)
			{
				// A power event in the connected state only flips the charging flag; this call
				// turns it into a new interval. For example, on mobile, disconnecting power
				// changes the interval from 30 minutes to an hour.
				msState.setUpdates();
			}
		}
	}

	public BackgroundUpdatesController(Context context)
	{
		mContext = context;
		if (msStateChanged)
		// if state changed check for a connection and set state
		{
			if (isConnected(mContext))
			{
				msState = new ConnectedState();
			}
			else
			{
				msState = new DisconnectedState();
			}
		}
	}

	public static boolean isConnected(Context context)
	{
		final ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo netInfo = conManager.getActiveNetworkInfo();
		// No active network counts as not connected.
		return netInfo != null ? netInfo.isConnected() : false;

	}

	/**
	 * An inner class, so its alarm fields are built from the outer mContext when each state is
	 * created. Each state gets an equal PendingIntent, so one state can cancel alarms set by
	 * another.
	 */
	private abstract class BackgroundUpdateBase implements DeviceState
	{
		// Alarm types and the start and frequency of update intervals
		private static final int mSleep = AlarmManager.ELAPSED_REALTIME;
		/**
		 * Two alarm types share one schedule: one does not wake the device and one does.
		 */
		private static final int mWake = AlarmManager.ELAPSED_REALTIME_WAKEUP;
		protected long mStart;
		protected long mWakeStart;
		protected long mInterval;

		final Intent mIntent = new Intent(mContext, BackgroundUpdateReceiver.class);
		final PendingIntent mPendingIntent = PendingIntent.getBroadcast(mContext, 0, mIntent, 0);
		AlarmManager mAlarm = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

		protected void cancelUpdates()
		{
			LogUtil.writeToTraceFile("ancelUpdates() Cancelling update");
			mAlarm.cancel(mPendingIntent);
			// Zeroing makes the next interval comparison in ConnectedState differ, forcing a
			// reschedule.
			msCurrentInterval = 0;
		}

		protected void setUpdates()
		{
			// The existing alarms are cleared before new ones are set, and nothing is scheduled
			// without a session.
			cancelUpdates();
			// set updates if session exists
			if (Session.getInstance().isSessionExists(mContext))
			{
				mAlarm.setInexactRepeating(mSleep, mStart, mInterval, mPendingIntent);
				mAlarm.setInexactRepeating(mWake, mWakeStart, mInterval, mPendingIntent);
			}
		}

		protected boolean isMobile()
		{
			boolean isMobile = true;
			try
			{
				final ConnectivityManager conManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
				final NetworkInfo netInfo = conManager.getActiveNetworkInfo();
				// A null active network throws here, and mobile is kept as the default, giving the
				// longer intervals.
				isMobile = netInfo.getType() == ConnectivityManager.TYPE_MOBILE;
			}
			catch (NullPointerException e)
			{
				// use mobile times
			}
			return isMobile;
		}

	}

	/**
	 * Cancels updates on entry, and only a power-connected event leaves this state.
	 */
	private class BatteryLowState extends BackgroundUpdateBase
	{

		public BatteryLowState()
		{
			LogUtil.logDebug(getClass(), "Entering Battery Low State");
			super.cancelUpdates();
		}

		@Override
		public void batteryLow()
		{

			// do nothing can only exit state when power is connected
		}

		@Override
		public void dock()
		{
			// do nothing can only exit state when power is connected
		}

		@Override
		public void powerConnected()
		{
			if (isConnected(mContext))
			{
				msState = new ConnectedState();
			}
			else
			{
				msState = new DisconnectedState();
			}
		}

		@Override
		public void powerDisconected()
		{
			// do noting can only exit state when power is connected
		}

		@Override
		public void ConnectivityChanged()
		{

		}

	}

	private class ConnectedState extends BackgroundUpdateBase
	{

		/**
		 * Updates are cancelled when background requests are disabled or no session exists;
		 * otherwise the schedule is applied.
		 */
		public ConnectedState()
		{
			LogUtil.logDebug(getClass(), "Entering Connected State");
			if (!Session.getInstance().getEnableBackgroundRequests(mContext))
			{
				cancelUpdates();
			}
			else if (Session.getInstance().isSessionExists(mContext))
			{
				setUpdates();
			}
			else
			{
				cancelUpdates();
			}

		}

		/**
		 * @param isCharghing whether the device is charging
		 */
		public ConnectedState(boolean isCharghing)
		{
			LogUtil.logDebug(getClass(), "Entering Connected State");
			// set the battery status
			msBatteryCharged = isCharghing;
			// Unlike the no-argument constructor, this one does not check the background-request
			// flag first.
			setUpdates();
		}

		@Override
		protected void setUpdates()
		{
			long last = Session.getInstance().getLastPostsUpdate(mContext);
			// Zero means no posts update has been recorded, so the start is counted from now.
			if (last == 0)
			{
				last = System.currentTimeMillis();
			}

			// set interval and start time based on battery status and connection
			// type
			if (isMobile())
			{
				// Interval table: on mobile, 30 minutes when charging and one hour otherwise; on
				// other networks, 15 minutes when charging and 30 minutes otherwise.
				if (msBatteryCharged)
				{
					mInterval = AlarmManager.INTERVAL_HALF_HOUR;
					if (msCurrentInterval != mInterval)
					{
						LogUtil.writeToTraceFile("Setting half hour");
					}
				}
				else
				{
					mInterval = AlarmManager.INTERVAL_HOUR;
					if (msCurrentInterval != mInterval)
					{
						LogUtil.writeToTraceFile("Setting hour");
					}
				}
			}
			else
			{
				if (msBatteryCharged)
				{
					mInterval = AlarmManager.INTERVAL_FIFTEEN_MINUTES;
					if (msCurrentInterval != mInterval)
					{
						LogUtil.writeToTraceFile("Setting 15 minutes");
					}
				}
				else
				{
					mInterval = AlarmManager.INTERVAL_HALF_HOUR;
					if (msCurrentInterval != mInterval)
					{
						LogUtil.writeToTraceFile("Setting half hour");
					}
				}
			}
			// Alarms are re-armed only when the interval changes. For example, after a cancel
			// leaves 0, Wi-Fi with charging gives 15 minutes, so both starts move 15 minutes
			// ahead; a repeat call under the same conditions leaves the alarms untouched.
			if (msCurrentInterval != mInterval)
			{
				mWakeStart = SystemClock.elapsedRealtime() + mInterval;
				mStart = last + mInterval;
				super.setUpdates();
			}
			// set current interval for next check
			msCurrentInterval = mInterval;

		}

		@Override
		public void batteryLow()
		{
			msState = new BatteryLowState();

		}

		@Override
		public void dock()
		{
			// do nothing

		}

		@Override
		public void powerConnected()
		{
			// Only the flag is recorded here; the controller's following setUpdates call applies
			// it.
			msBatteryCharged = true;

		}

		@Override
		public void powerDisconected()
		{
			msBatteryCharged = false;
		}

		@Override
		public void ConnectivityChanged()
		{
			if (!isConnected(mContext))
			{
				msState = new DisconnectedState();
			}
			else
			{
				setUpdates();
			}
		}

	}

	/**
	 * Keeps updates cancelled through every power event, recording only the charging flag; only a
	 * connectivity change while online moves it to the connected state.
	 */
	private class DisconnectedState extends BackgroundUpdateBase
	{

		public DisconnectedState()
		{
			LogUtil.logDebug(getClass(), "Entering Disconnected State");
			LogUtil.writeToTraceFile("Cancelling update");
			super.cancelUpdates();
		}

		@Override
		public void batteryLow()
		{
			msState = new BatteryLowState();
		}

		@Override
		public void dock()
		{
			super.cancelUpdates();
		}

		@Override
		public void powerConnected()
		{
			super.cancelUpdates();
			msBatteryCharged = true;
		}

		@Override
		public void powerDisconected()
		{
			super.cancelUpdates();
			msBatteryCharged = false;
		}

		@Override
		public void ConnectivityChanged()
		{
			if (isConnected(mContext))
			{
				msState = new ConnectedState();
			}
		}

	}

	Context mContext;
	// check battery status
	private static boolean msBatteryCharged;
	/**
	 * Shared by all controller instances for the life of the process; null until the first
	 * construction.
	 */
	private static BackgroundUpdateBase msState;
	private static long msCurrentInterval;
	private static boolean msStateChanged = false;
}
