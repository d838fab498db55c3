/*
 * Parses an app notification's content string as JSON, reads its notification_type field and
 * dispatches to a matching private parser. Only snapshot_quiz_created has a parser; any other type
 * is logged as a warning and yields null. The dispatched parser receives the envelope fields
 * unchanged and reads its own keys from the same decoded content object.
 */
package com.edmodo.network.parsers.notifications.apps;

import com.edmodo.datastructures.notifications.Notification;
import com.edmodo.datastructures.notifications.SnapshotQuizCreatedNotification;
import com.edmodo.datastructures.notifications.lookup.Application;
import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.notifications.NotificationType;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;
import com.edmodo.util.log.LogUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SnapshotNotificationContentParser implements ContentParser {

    private static final String NOTIFICATION_TYPE = "notification_type";
    private static final String SNAPSHOT_QUIZ_CREATED = "snapshot_quiz_created";

    /**
     * Tag passed to LogUtil so the warning is attributed to this class.
     */
    private static final Class CLASS = SnapshotNotificationContentParser.class;


    @Override
    public Notification parseContent(NotificationType type, Date creationDate, boolean seen,
                                     User creator, Application app, String content)
            throws JSONException {
        // Content that is not a JSON object, or that lacks notification_type, throws JSONException
        // out of parseContent instead of returning null.
        JSONObject contentJSON = new JSONObject(content);
        String notificationType = contentJSON.getString(NOTIFICATION_TYPE);

        SnapshotNotificationParser parser = getParser(notificationType);
        Notification notification;

        if (parser == null) {
            LogUtil.w(CLASS, "No parser found for \"" + notificationType + "\".");
            notification = null;
        } else {
            notification = parser.parse(type, creationDate, seen, creator, app, contentJSON);
        }

        return notification;
    }

    /**
     * Creates a fresh parser on each call and returns null for an unknown type; calling equals on
     * the literal also makes a null type return null.
     */
    private SnapshotNotificationParser getParser(String type) {
        SnapshotNotificationParser parser = null;

        if (SNAPSHOT_QUIZ_CREATED.equals(type)) {
            parser = new SnapshotQuizCreatedParser();
        }

        return parser;
    }


    /**
     * Dispatch target that takes the already decoded content object rather than the raw string.
     */
    private interface SnapshotNotificationParser {

        public Notification parse(NotificationType type, Date creationDate, boolean seen,
                    User creator, Application app, JSONObject json) throws JSONException;

    }

    private static class SnapshotQuizCreatedParser implements SnapshotNotificationParser {

        @Override
        public Notification parse(NotificationType type, Date creationDate, boolean seen,
                                  User creator, Application app, JSONObject json)
                throws JSONException {
            String id = JsonUtil.getString(json, "quiz_id");
            String title = JsonUtil.getString(json, "quiz_title");
            // optLong gives 0 when quiz_due_date is missing or unparsable, and that 0 is what
            // DateUtil receives.
            long dueDateTimestamp = json.optLong("quiz_due_date");
            Date dueDate = DateUtil.dateFromSecondsSinceEpoch(dueDateTimestamp);

            return new SnapshotQuizCreatedNotification(type, creationDate, seen, creator, app, id,
                    title, dueDate);
        }

    }

}
