/*
 * Builds notifications that come from applications. After reading the common fields, it resolves
 * the creator and the application through the Lookup. It then picks a ContentParser by application
 * id and lets it build the Notification from the raw content string. The result is null when the
 * creator or application cannot be resolved, or when no ContentParser exists for that application.
 */
package com.edmodo.network.parsers.notifications;

import com.edmodo.androidlibrary.settings.SnapshotConfig;
import com.edmodo.datastructures.notifications.Notification;
import com.edmodo.datastructures.notifications.lookup.Application;
import com.edmodo.datastructures.notifications.lookup.Lookup;
import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.network.parsers.notifications.apps.ContentParser;
import com.edmodo.network.parsers.notifications.apps.SnapshotNotificationContentParser;
import com.edmodo.notifications.NotificationType;
import com.edmodo.util.log.LogUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AppNotificationParser extends NotificationParser {
    
    /**
     * Class used as the log tag for the warning below.
     */
    private static final Class CLASS = AppNotificationParser.class;
    
    @Override
    public Notification parse(JSONObject json, Lookup lookup) throws JSONException {
        // type:
        NotificationType type = getNotificationType(json);
        // timestamp:
        Date timestamp = getCreationDate(json);
        // seen:
        boolean seen = getSeen(json);
        // creator:
        int creatorId = getCreatorId(json);
        User creator = lookup.getUser(creatorId);
        // application:
        int applicationId = getApplicationId(json);
        Application application = lookup.getApplication(applicationId);
        
        Notification notification = null;
        if (creator != null && application != null) {
            // A content parser is chosen only after both lookups succeed. An unresolved creator or
            // application therefore returns null without logging anything.
            ContentParser contentParser = getContentParser(applicationId);
            if (contentParser == null) {
                LogUtil.w(CLASS, "No content parser found for application %d : %s", applicationId, application.getName());
            } else {
                // content:
                String content = getContent(json);
                notification = contentParser.parseContent(
                    type,
                    timestamp,
                    seen,
                    creator,
                    application,
                    content
                );
            }
        }
        return notification;
    }
    
    /**
     * Only the Snapshot application id has a parser, and a new instance is created on every call.
     * Any other id returns null, which parse logs and turns into a null notification. Supporting
     * another application means adding a case here.
     */
    private ContentParser getContentParser(int applicationId) {
        ContentParser parser = null;
        switch (applicationId) {
            case SnapshotConfig.SNAPSHOT_APP_ID :
                parser = new SnapshotNotificationContentParser();
                break;
        }
        return parser;
    }
}
