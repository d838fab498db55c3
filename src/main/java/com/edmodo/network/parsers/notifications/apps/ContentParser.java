/*
 * Declares how an app notification's raw content string, together with fields already parsed from
 * the envelope, becomes a Notification; implementations decode the content themselves and may
 * throw JSONException.
 */
package com.edmodo.network.parsers.notifications.apps;

import com.edmodo.datastructures.notifications.Notification;
import com.edmodo.datastructures.notifications.lookup.Application;
import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.notifications.NotificationType;

import java.util.Date;

import org.json.JSONException;

public interface ContentParser {

    public Notification parseContent(NotificationType type, Date creationDate, boolean seen,
                                     User creator, Application app, String content)
            throws JSONException;

}
