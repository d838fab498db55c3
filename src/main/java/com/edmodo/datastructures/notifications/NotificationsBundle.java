package com.edmodo.datastructures.notifications;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a class used for wrapping different notification components together when parsing the JSON responses. As the
 * JSON response contains other elements besides the notification array, this class is used for wrapping the Json
 * Keywords for components like:
 * 
 * Components
 * <ol>
 * <li>Notifications</li>
 * <li>Count of unseen notifications</li>
 * </ol>
 */
public class NotificationsBundle {

    /**
     * The list is created once in the constructor and never replaced, so it is never null;
     * getNotifications hands out this same list, and callers that modify it change the bundle.
     */
    private List<Notification> mNotifications;

    /**
     * Starts at 0 and is set independently of the list, so it need not match the number of
     * notifications held.
     */
    private int mUnseenCount;

    public NotificationsBundle() {
        mNotifications = new ArrayList<Notification>();
        mUnseenCount = 0;
    }

    /**
     * Get the list of notifications contained in the bundle
     * 
     * @return The list of notifications
     */
    public List<Notification> getNotifications() {
        return mNotifications;
    }

    /**
     * Add a notification to this notification bundle
     * 
     * @param in A Notification object to add to the notification bundle
     */
    public void add(Notification in) {
        mNotifications.add(in);
    }

    /**
     * Add a list of notifications to this notification bundle
     * 
     * @param notifications A list of notifications to add to the notification bundle
     */
    public void add(List<Notification> notifications) {
        // Appends in the given order after any existing entries; duplicates are kept, and a null
        // list throws.
        this.mNotifications.addAll(notifications);
    }

    /**
     * Set the notifications' count of unseen items
     * 
     * @param in The number of unseen notifications
     */
    public void setUnseenCount(int in) {
        mUnseenCount = in;
    }

    /**
     * Get the count of unseen notifications in this notification bundle
     * 
     * @return The count of unseen notifications
     */
    public int getUnseenCount() {
        return mUnseenCount;
    }

}
