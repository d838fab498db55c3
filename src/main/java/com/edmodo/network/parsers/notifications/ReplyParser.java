/*
 * Turns one reply notification's JSON into a ReplyNotification by resolving its creator ids and
 * comment ids against the shared Lookup. Creators are fetched in one array call and comments one
 * id at a time. The result is null when commentIds is null, when any comment id is unknown to the
 * lookup, or when the two arrays fail the ArrayUtil.isEmpty checks or differ in length.
 */
package com.edmodo.network.parsers.notifications;

import com.edmodo.datastructures.notifications.Notification;
import com.edmodo.datastructures.notifications.ReplyNotification;
import com.edmodo.datastructures.notifications.lookup.Comment;
import com.edmodo.datastructures.notifications.lookup.Lookup;
import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.notifications.NotificationType;
import com.edmodo.util.ArrayUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyParser extends NotificationParser {

    @Override
    public Notification parse(JSONObject notificationJSON, Lookup lookup) throws JSONException {
        // Stays null on every rejecting path, so returning it early means no notification.
        Notification notification = null;

        // Get JSON information.
        NotificationType type = getNotificationType(notificationJSON);
        Date creationDate = getCreationDate(notificationJSON);
        boolean seen = getSeen(notificationJSON);
        int postId = getMessageId(notificationJSON);
        int[] creatorIds = getCreatorIds(notificationJSON);
        User[] creators = lookup.getUsers(creatorIds);
        int[] commentIds = getCommentIds(notificationJSON);

        if (commentIds != null) {
            Comment[] comments = new Comment[commentIds.length];

            for (int i = 0; i < commentIds.length; i++) {
                Comment comment = lookup.getComment(commentIds[i]);

                // One unresolved comment rejects the whole notification rather than leaving a null
                // slot in the array.
                if (comment == null) {
                    return notification;
                } else {
                    comments[i] = comment;
                }
            }

            // Creators and comments pair by index: two creators and two comments build a
            // notification, while two creators and three comments yield null.
            if (!ArrayUtil.isEmpty(creators)
                    && !ArrayUtil.isEmpty(comments)
                    && creators.length == comments.length) {
                notification = new ReplyNotification(type, creationDate, seen, creators, comments,
                        postId);
            }
        }

        return notification;
    }

}
