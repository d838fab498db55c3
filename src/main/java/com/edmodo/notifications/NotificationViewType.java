package com.edmodo.notifications;

/**
 * How a notification row is laid out: {@link #BASIC} (a title, one picture and a body; see
 * {@link com.edmodo.notifications.viewholders.BasicViewHolder}) or {@link #IMAGE_SET} (a title
 * and the pictures of several users, for notifications that group several people's actions; see
 * {@link com.edmodo.notifications.viewholders.ImageSetViewHolder}).
 */
public enum NotificationViewType {
    BASIC,
    IMAGE_SET
}
