package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Request for join a group.
 */
public class JoinGroupRequest extends OneAPIRequest<GroupMembership>
{
    private static final String API_NAME = "group_memberships";

    /**
     * Construct the join group request.
     *
     * @param userId Id of the current user
     * @param groupCode Code for group join
     * @param callback The network callback
     */
    public JoinGroupRequest(long userId, String groupCode, NetworkCallback<GroupMembership> callback)
    {
        // The two constructors differ only in the second argument's type: a String code or a long
        // group id.
        super(Method.POST, API_NAME, constructBodyParams(userId, groupCode), callback);
    }

    /**
     * Construct the join group request.
     *
     * @param userId Id of the current user
     * @param groupId Id of the group
     * @param callback The network callback
     */
    public JoinGroupRequest(long userId, long groupId, NetworkCallback<GroupMembership> callback)
    {
        super(Method.POST, API_NAME, constructBodyParams(userId, groupId), callback);
    }

    /**
     * Joining by code sends the access code and user id only.
     */
    private static Map<String, Object> constructBodyParams(long userId, String groupCode)
    {
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put("access_code", groupCode);
        bodyParams.put("user_id", userId);

        return bodyParams;
    }

    /**
     * Joining by group id sends no code and always asks for the "read_write_member" type.
     */
    private static Map<String, Object> constructBodyParams(long userId, long groupId)
    {
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put("user_id", userId);
        bodyParams.put("group_id", groupId);
        bodyParams.put("type", "read_write_member");

        return bodyParams;
    }
}
