/*
 * Reads a push payload of resource_type, resource_id and channel_name and maps the type name to a
 * small integer code before building a ParsePushNotification; all three keys are required, since
 * getString and getInt throw when one is missing.
 */
package com.edmodo.network.parsers.notifications.push;

import com.edmodo.datastructures.notifications.push.ParsePushNotification;
import com.edmodo.network.parsers.JSONObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ParsePushNotificationParser extends JSONObjectParser<ParsePushNotification> {

    /**
     * Type names accepted by getResourceType; each maps to a fixed code, and a name not listed
     * here aborts parsing.
     */
    private static final String TYPE_MESSAGE = "message";

    private static final String TYPE_EVENT = "event";

    private static final String TYPE_MESSAGE_APPROVAL = "message_approval";

    private static final String TYPE_GROUP_JOIN_REQUEST = "group_join_request";

    private static final String TYPE_GROUP_JOIN_APPROVED = "group_join_approved";

    private static final String TYPE_NEW_GROUP_MEMBER = "new_group_member";

    private static final String TYPE_QUIZ = "quiz";

    private static final String TYPE_NEW_STANDALONE_GRADE = "new_stand_alone_grade";

    private static final String TYPE_CONNECTION_REQUEST = "connection_request";

    @Override
    public ParsePushNotification parse(JSONObject json) throws JSONException {
        String resourceTypeStr = json.getString("resource_type");
        int resourceType = getResourceType(resourceTypeStr);

        int resourceId = json.getInt("resource_id");

        String channelName = json.getString("channel_name");

        return new ParsePushNotification(resourceType, resourceId, channelName);
    }

    /**
     * Maps each name to its position in the chain, 0 to 8: "quiz" gives 6 and "connection_request"
     * gives 8. The match is case-sensitive, so "Quiz" or any unlisted name throws
     * IllegalStateException, which is unchecked and not covered by the JSONException that parse
     * declares.
     */
    private int getResourceType(String type) {
        int ret;

        if (type.equals(TYPE_MESSAGE)) {
            ret = 0;
        } else if (type.equals(TYPE_EVENT)) {
            ret = 1;
        } else if (type.equals(TYPE_MESSAGE_APPROVAL)) {
            ret = 2;
        } else if (type.equals(TYPE_GROUP_JOIN_REQUEST)) {
            ret = 3;
        } else if (type.equals(TYPE_GROUP_JOIN_APPROVED)) {
            ret = 4;
        } else if (type.equals(TYPE_NEW_GROUP_MEMBER)) {
            ret = 5;
        } else if (type.equals(TYPE_QUIZ)) {
            ret = 6;
        } else if (type.equals(TYPE_NEW_STANDALONE_GRADE)) {
            ret = 7;
        } else if (type.equals(TYPE_CONNECTION_REQUEST)) {
            ret = 8;
        } else {
            throw new IllegalStateException("Invalid resource type.");
        }

        return ret;
    }
}
