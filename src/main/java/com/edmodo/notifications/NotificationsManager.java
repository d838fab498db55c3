package com.edmodo.notifications;

import com.android.volley.VolleyError;
import com.edmodo.EventBus;
import com.edmodo.datastructures.notifications.Notification;
import com.edmodo.datastructures.notifications.NotificationsBundle;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.get.NotificationsRequest;
import com.edmodo.network.put.MarkNotificationsSeenRequest;
import com.edmodo.util.lang.DateUtil;
import com.edmodo.util.log.LogUtil;

import java.util.Date;
import java.util.List;

/**
 * Class that is in charge of refreshing the notifications and providing access
 * to it.
 */
public class NotificationsManager 
{
    /**
     * Tag passed to LogUtil so error lines from this class can be told apart.
     */
    private static final Class CLASS = NotificationsManager.class;
    
    /**
     * Minimum gap between unforced refreshes; refresh only fetches once more than this much time
     * has passed since the last successful sync.
     */
    private static final long POLLING_INTERVAL_MS = 60 * 1000; // 1 minute

    /**
     * Lazily created by getInstance with no locking, so the instance is only shared correctly when
     * callers stay on one thread.
     */
    private static NotificationsManager sNotificationsManager;
    private NotificationsBundle mNotificationsBundle;
    /**
     * Zero means "never synced", which makes the next unforced refresh fetch at once.
     */
    private long mLastSyncTimeStamp = 0;

    /**
     * Guards against stacking requests: while true, refresh does nothing, even when forced.
     */
    private boolean mUpdateInProgress = false;

    public static NotificationsManager getInstance()
    {
        if (sNotificationsManager == null)
        {
            sNotificationsManager = new NotificationsManager();
        }
        return sNotificationsManager;
    }
    
    private NotificationsManager()
    {
    }
    
    /**
     * Drops the cached bundle and sync time, so the next refresh fetches and the getters return
     * null or zero until it succeeds.
     */
    public void clear()
    {
        mNotificationsBundle = null;
        mLastSyncTimeStamp = 0;

        // Clearing this flag lets a new request start even if an earlier one has not answered yet;
        // that earlier callback can still overwrite the bundle afterwards.
        mUpdateInProgress = false;
    }    

    /**
     * This is the main driver of the NotificationsManager.
     *
     * Retrieve the latest notifications from the server, unless an update is
     * already in progress or the polling interval has not elapsed yet and the
     * refresh is not forced.
     *
     * On success, it will send out a NotificationsRefreshedEvent so the UI
     * can be updated.
     */
    public void refresh(boolean isForcingRefresh)
    {
        // A forced refresh skips only the interval check, never the in-progress check.
        if ((isForcingRefresh || isTimeToUpdateNotifications()) 
                && !mUpdateInProgress)
        {
            // Set before the request is queued so that a second call arriving before the answer
            // returns does not send a duplicate.
            mUpdateInProgress = true;

            NetworkCallback<NotificationsBundle> listener = new NetworkCallback<NotificationsBundle>(){
                @Override
                public void onSuccess(NotificationsBundle notificationsBundle)
                {
                    // update the model
                    mNotificationsBundle = notificationsBundle;

                    // Let the activity know that it can update its view
                    EventBus.post(new NotificationsRefreshedEvent(mNotificationsBundle));

                    // reset the time stamp
                    mLastSyncTimeStamp = System.currentTimeMillis();

                    // The flag must be reset on both success and error, or refresh would never
                    // fetch again.
                    mUpdateInProgress = false;
                }
                
                @Override
                public void onError(VolleyError error)
                {
                    // On error the timestamp is left alone, so an unforced refresh retries at the
                    // next call instead of waiting a full interval.
                    LogUtil.e(CLASS, "Unable to refresh notifications.", error);
                    mUpdateInProgress = false;
                }
            };
            
            NotificationsRequest request = new NotificationsRequest(listener);
            request.addToQueue();
        }
    }
    

    // List with the most recent notifications.
    public List<Notification> getNotifications()
    {
        // Returns null, not an empty list, when nothing has been fetched yet.
        return mNotificationsBundle == null ? null : mNotificationsBundle.getNotifications();
    }

    public int getUnseenCount()
    {
        return mNotificationsBundle != null ? mNotificationsBundle.getUnseenCount() : 0;
    }
    
    /**
     * Does nothing before the first successful fetch, so the count stays 0.
     */
    public void setUnseenCount(int count)
    {
        if (mNotificationsBundle != null)
        {
            mNotificationsBundle.setUnseenCount(count);
        }
    }

    /**
     * Does nothing when there is no bundle or the list is empty, because there is no date to
     * report.
     */
    public void markNotificationsSeen()
    {
        Date mostRecentCreationDate = getMostRecentCreationDate();
        if (mostRecentCreationDate != null)
        {
            // tell the server that we've seen the most recent creation date
            markNotificationsSeenOnServer(mostRecentCreationDate);

            // re-calculate the unseen count based on what was just seen
            markNotificationsSeenInBundle(mNotificationsBundle, mostRecentCreationDate);
        }
    }

    /**
     * Only tells the server; the cached unseen count is left as it is. The date can be null here
     * when nothing is cached, and it is still passed on.
     */
    public void markNotificationsSeenOnServer()
    {
        // tell the server that we've seen the most recent creation date
        Date mostRecentCreationDate = getMostRecentCreationDate();
        markNotificationsSeenOnServer(mostRecentCreationDate);
    }

    /**
     * Relies on the list being sorted newest first. It assumes getNotifications on a present
     * bundle never returns null.
     */
    public Date getMostRecentCreationDate()
    {
        Date latestDate = null;

        // find the most recent date in the notifications
        if (mNotificationsBundle != null)
        {
            List<Notification> unseenNotifications = mNotificationsBundle.getNotifications();
            if (!unseenNotifications.isEmpty())
            {
                // since the list is sorted with most recent first, we just need the date from the first one
                Notification mostRecentNotification = unseenNotifications.get(0);
                latestDate = mostRecentNotification.getCreatedDate();
            }
        }

        return latestDate;
    }

    /**
     * Tell the server to set the seen timestamp to the date given.
     *
     * @param lastSeenDate
     */
    private static void markNotificationsSeenOnServer(Date lastSeenDate)
    {
        // send a network request to update the server
        String dateTimeStr = DateUtil.formatDateTime(lastSeenDate);
        // No callback is passed, so success or failure of this request is not seen here.
        MarkNotificationsSeenRequest loggedRequest = new MarkNotificationsSeenRequest(dateTimeStr, null);
        loggedRequest.addToQueue();

    }

    /**
     * Update each of the notifications in the bundle to have a seen time stamp of the
     * given date.  Also, update the unseen count.
     *
     * @param bundle
     * @param lastSeenDate
     */
    private static void markNotificationsSeenInBundle(NotificationsBundle bundle, Date lastSeenDate)
    {
        if (bundle != null)
        {
            // update each notification's seen date
            List<Notification> notifications = bundle.getNotifications();
            int newUnseenCount = 0;
            for (Notification curNotification : notifications)
            {
                // Anything created at or before lastSeenDate counts as seen, with the boundary
                // included. For example, with lastSeenDate 10:00, notifications from 10:00 and
                // 9:00 are marked seen and one from 10:05 is not.
                if (lastSeenDate.compareTo(curNotification.getCreatedDate()) >= 0)
                {
                    // the notification was created before we most recently saw, so we mark it seen now
                    curNotification.setSeen(true);
                }

                // Counted after marking, so notifications that were already seen before this call
                // are also left out of the count.
                if (!curNotification.isSeen())
                {
                    newUnseenCount++;
                }
            }

            // keep the bundle's unseen count up to date
            bundle.setUnseenCount(newUnseenCount);
        }
    }

    /**
     * Check the time since the last sync to see if we should update notifications from the server.
     *
     * @return true if we should update notifications from the server
     */
    private boolean isTimeToUpdateNotifications()
    {
        boolean updateForegroundNotifications = false;

        boolean isNeverUpdated = (mLastSyncTimeStamp == 0);
        if (isNeverUpdated)
        {
            // notifications have never been updated before
            updateForegroundNotifications = true;
        }
        else
        {
            // A strict comparison: at exactly 60000 ms after the last sync it is not yet time; at
            // 60001 ms it is.
            boolean hasIntervalElapsed = (System.currentTimeMillis() - mLastSyncTimeStamp) > POLLING_INTERVAL_MS;
            updateForegroundNotifications = hasIntervalElapsed;
        }

        return updateForegroundNotifications;
    }
}
