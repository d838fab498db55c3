/*
 * NotificationsManager posts one of these on EventBus after each successful refresh, carrying the
 * new bundle; subscribers read it through getNotificationsBundle.
 */
package com.edmodo.notifications;

import com.edmodo.datastructures.notifications.NotificationsBundle;

public final class NotificationsRefreshedEvent 
{
    private NotificationsBundle mNotificationsBundle;
   
    public NotificationsRefreshedEvent(NotificationsBundle notificationsBundle)
    {
        super();
        
        mNotificationsBundle = notificationsBundle;
    }

    public NotificationsBundle getNotificationsBundle()
    {
        return mNotificationsBundle;
    }
}
