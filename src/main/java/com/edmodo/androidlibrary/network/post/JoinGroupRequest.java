package com.edmodo.androidlibrary.network.post;

import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * One API request to join the user to a group/class.
 */
public class JoinGroupRequest extends OneAPIRequest<GroupMembership> {

    private static final String API_NAME = "group_memberships";

    /**
     * Instantiates a request to join a group with access code
     *
     * @param userId The ID of user being added to this group/class.
     * @param accessCode The access code for joining the group.
     * @param callback Network callback used to communicate back to caller.
     */
    public JoinGroupRequest(long userId, String accessCode, NetworkCallback<GroupMembership>
            callback) {
        // The access-code form posts only the code and user id, with no group id or membership
        // type.
        super(Method.POST, API_NAME, constructBodyParams(userId, accessCode), callback);
    }

    /**
     * Instantiates a request joining a public group with group id
     *
     * @param userId The ID of user being added to this group/class.
     * @param groupId The ID of a public group user is trying to join.
     * @param callback Network callback used to communicate back to caller.
     */
    public JoinGroupRequest(long userId, long groupId, NetworkCallback<GroupMembership> callback) {
        // The public-group form names the group by id, and also fixes the membership type.
        super(Method.POST, API_NAME, constructBodyParams(userId, groupId), callback);
    }

    /**
     * Constructs and returns the appropriate map of parameters ready to be used in the request.
     *
     * @param userId The ID of user being added to this group/class.
     * @param accessCode The access code for joining the group.
     * @return The constructed parameters.
     */
    private static Map<String, Object> constructBodyParams(long userId, String accessCode) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("access_code", accessCode);
        bodyParams.put("user_id", userId);
        return bodyParams;
    }

    /**
     * Overload on a long second argument: the call picks the group-id body, while a String picks
     * the access-code body.
     */
    private static Map<String, Object> constructBodyParams(long userId, long groupId) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("user_id", userId);
        bodyParams.put("group_id", groupId);
        // Membership type is always "read_write_member" for public-group joins; the access-code
        // path sends no type at all.
        bodyParams.put("type", "read_write_member");
        return bodyParams;
    }
}
