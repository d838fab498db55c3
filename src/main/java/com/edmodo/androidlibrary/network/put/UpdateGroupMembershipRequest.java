/*
 * Sends PUT requests to group_memberships that update one membership, always addressed by its id
 * as a path segment. The three constructors choose three different bodies: the membership's type
 * string, a favorites ranking wrapped in a membership JSON object, or a color. Each delegates to a
 * matching createBodyParameters overload before adding the segment.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateGroupMembershipRequest extends OneAPIRequest<GroupMembership> {
    private static final String API_NAME = "group_memberships";

    public UpdateGroupMembershipRequest(GroupMembership membership,
            NetworkCallback<GroupMembership> callback) {
        super(Method.PUT, API_NAME, createBodyParameters(membership), callback);
        addSegment(membership.getId());
    }

    public UpdateGroupMembershipRequest(long groupMembershipId, int tag,
            boolean updateAll, NetworkCallback<GroupMembership> callback) {
        super(Method.PUT, API_NAME, createBodyParameters(tag, updateAll), callback);
        addSegment(groupMembershipId);
    }

    private static Map<String, Object> createBodyParameters(final int tag,
            final boolean updateAllFavoritesRanking) {
        final HashMap<String, Object> params = new HashMap<>();
        JSONObject membershipJson = new JSONObject();
        try {
            // The int tag is sent as favorites_ranking inside the nested object. On a
            // JSONException the trace is printed and the object is sent with whatever was put
            // before the failure.
            membershipJson.put("favorites_ranking", tag);
            membershipJson.put("update_all_favorites_ranking", updateAllFavoritesRanking);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("membership", membershipJson);
        return params;
    }

    public UpdateGroupMembershipRequest(long groupMembershipId, String color,
            NetworkCallback<GroupMembership> callback) {
        super(Method.PUT, API_NAME, createBodyParameters(color), callback);
        addSegment(groupMembershipId);
    }

    private static Map<String, Object> createBodyParameters(GroupMembership membership) {
        final HashMap<String, Object> params = new HashMap<>();

        // An unknown membership type (404) is not sent back
        if (404 != membership.getType()) {
            params.put("type", membership.getTypeString());
        }

        // For type 404 nothing is added, so the request goes out with an empty body map.
        return params;
    }

    private static Map<String, Object> createBodyParameters(String color) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("color", color);

        return params;
    }

}
