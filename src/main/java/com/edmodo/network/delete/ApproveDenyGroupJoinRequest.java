/*
 * Builds a DELETE call to the spotlights endpoint that either approves or denies one user's
 * request to join a group. Callers use the two static factories, which differ only in the task
 * value they pass to the private constructor. Every value goes out as a URL parameter, and the
 * reply arrives as a JSONObject.
 */
package com.edmodo.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;

import org.json.JSONObject;

public class ApproveDenyGroupJoinRequest extends ZendmodoRequest<JSONObject> {
    private static final String TASK = "task";
    private static final String TYPE = "type";
    private static final String USER_ID = "user_id";
    private static final String GROUP_ID = "group_id";

    private static final String ACTION_ACCEPT = "ACCEPT";
    private static final String ACTION_DENY = "DENY";

    /**
     * Type code that marks the item as a group join request; it is sent unchanged as the type
     * parameter.
     */
    private static final String TYPE_GROUP_JOIN_REQUEST = "j";

    private static final String API_NAME = "spotlights";

    public static ApproveDenyGroupJoinRequest createApproveRequest(NetworkCallback<JSONObject> networkCallback,
                                                                   int userId, int groupId) {
        return new ApproveDenyGroupJoinRequest(networkCallback, ACTION_ACCEPT, userId, groupId);
    }

    public static ApproveDenyGroupJoinRequest createDenyRequest(NetworkCallback<JSONObject> networkCallback,
                                                                int userId, int groupId) {
        return new ApproveDenyGroupJoinRequest(networkCallback, ACTION_DENY, userId, groupId);
    }

    /**
     * For example, createDenyRequest(cb, 5, 9) sends type=j, task=DENY, user_id=5 and group_id=9.
     */
    private ApproveDenyGroupJoinRequest(NetworkCallback<JSONObject> networkCallback,
                                        String action, int userId, int groupId) {
        super(Method.DELETE, API_NAME, networkCallback);
        addUrlParam(TYPE, TYPE_GROUP_JOIN_REQUEST);
        addUrlParam(TASK, action);
        addUrlParam(USER_ID, userId);
        addUrlParam(GROUP_ID, groupId);
    }
}
