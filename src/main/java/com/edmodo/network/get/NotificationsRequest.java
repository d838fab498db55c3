/*
 * Requests up to 50 notifications of every known type in one GET. The types and the limit are
 * packed into a single JSON payload parameter. The nested parser reads the reply, wraps the list
 * in a NotificationsBundle and counts the unseen ones.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.datastructures.notifications.Notification;
import com.edmodo.datastructures.notifications.NotificationsBundle;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;
import com.edmodo.network.parsers.notifications.NotificationsParser;
import com.edmodo.notifications.NotificationType;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retrieves the notifications of all known types for this user
 */
public class NotificationsRequest extends ZendmodoRequest<NotificationsBundle> {
    private static final String API_NAME = "notifications";
    /**
     * Sent as filter.limit, so the server is asked for at most 50 notifications.
     */
    private static final int MAX_NOTIFICATIONS = 50;

    public NotificationsRequest(NetworkCallback<NotificationsBundle> callback) {
        super(Method.GET, API_NAME, new NotificationsBundleParser(), callback);

        // The payload has the form {"type": [...], "filter": {"limit": 50}} and goes as one URL
        // parameter. If building it throws JSONException, the stack trace is printed and the
        // request is left without a payload parameter.
        try {
            JSONObject payloadJSON = new JSONObject();
            payloadJSON.put("type", createTypesJSONArray());
            payloadJSON.put("filter", createFilterJSONObject());

            addUrlParam("payload", payloadJSON);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static JSONArray createTypesJSONArray() {
        JSONArray typeJSONArray = new JSONArray();

        // One entry is added per NotificationType constant. Adding a constant to the enum
        // therefore adds its server value to every request.
        for(NotificationType type : NotificationType.values()) {
            typeJSONArray.put(type.getServerValue());
        }

        return typeJSONArray;
    }

    private static JSONObject createFilterJSONObject() throws JSONException {
        JSONObject filterJSON = new JSONObject();
        filterJSON.put("limit", MAX_NOTIFICATIONS);

        return filterJSON;
    }

    /**
     * The notifications (read by {@link NotificationsParser}) in a bundle, with the number of
     * them not yet seen as its unseen count.
     */
    private static class NotificationsBundleParser implements Parser<NotificationsBundle> {
        @Override
        public NotificationsBundle parse(String content) throws JSONException {
            // NotificationsParser does the JSON reading. This wrapper only adds bundling and
            // counting on top.
            List<Notification> notifications = new NotificationsParser().parse(content);

            NotificationsBundle bundle = new NotificationsBundle();
            bundle.add(notifications);

            // Counts notifications whose isSeen() is false. For example, five notifications with
            // two already seen give an unseen count of 3, and an empty list gives 0.
            int unseenCount = 0;
            for (Notification notification : notifications) {
                if (!notification.isSeen()) {
                    unseenCount++;
                }
            }
            bundle.setUnseenCount(unseenCount);

            return bundle;
        }
    }
}
