/*
 * Adds a user to a group in one of two ways, chosen by the constructor overload: a String second
 * argument is treated as the group's access code, a long as the group id. Both build their body
 * through the matching constructBodyParams overload and parse the reply with
 * GroupMembershipParser.
 */
package com.edmodo.network.post;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.oneapi.GroupMembership;
import com.edmodo.network.OneAPIRequest;
import com.edmodo.network.parsers.oneapi.GroupMembershipParser;

import java.util.HashMap;
import java.util.Map;

public class JoinGroupRequest extends OneAPIRequest<GroupMembership> {

    private static final String API_NAME = "group_memberships";

    public JoinGroupRequest(long userId, String groupCode,
                            NetworkCallback<GroupMembership> callback) {
        super(
            1,
            API_NAME,
            constructBodyParams(userId, groupCode),
            new GroupMembershipParser(),
            callback
        );
    }

    /**
     * Use this overload when the numeric id is known; passing the id as a String would select the
     * access-code overload instead.
     */
    public JoinGroupRequest(long userId, long groupId, NetworkCallback<GroupMembership> callback) {
        super(
            1,
            API_NAME,
            constructBodyParams(userId, groupId),
            new GroupMembershipParser(),
            callback
        );
    }

    private static Map<String, Object> constructBodyParams(long userId, String groupCode) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("access_code", groupCode);
        bodyParams.put("user_id", userId);
        return bodyParams;
    }

    /**
     * Joining by id also fixes the membership type to read_write_member, which the access-code
     * path does not send.
     */
    private static Map<String, Object> constructBodyParams(long userId, long groupId) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("user_id", userId);
        bodyParams.put("group_id", groupId);
        bodyParams.put("type", "read_write_member");
        return bodyParams;
    }

}
