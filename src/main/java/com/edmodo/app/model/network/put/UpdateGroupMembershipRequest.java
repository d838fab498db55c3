/*
 * Builds PUT requests against group_memberships for three kinds of change: the membership type,
 * the group colour, or the favourites ranking. Each constructor passes the body from the matching
 * static createBodyParameters overload to the superclass, then adds the membership id with
 * addSegment. The overloads differ only in parameter types, so the constructor called decides
 * which body is sent.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateGroupMembershipRequest extends OneAPIRequest<GroupMembership> {

    private static final String API_NAME = "group_memberships";

    public UpdateGroupMembershipRequest(GroupMembership membership,
            NetworkCallback<GroupMembership> networkCallback) {
        super(Method.PUT, API_NAME, createBodyParameters(membership), networkCallback);
        addSegment(membership.getId());
    }

    private static Map<String, Object> createBodyParameters(GroupMembership membership) {
        Map<String, Object> params = new HashMap<>();

        // Type 404 is never sent as a membership type
        if (GroupMembership.TYPE_UNKNOWN_MEMBER != membership.getType()){
            params.put("type", membership.getTypeString());
        }

        return params;
    }

    public UpdateGroupMembershipRequest(long groupMembershipId,
            String groupColor,
            NetworkCallback<GroupMembership> callback) {
        super(Method.PUT, API_NAME, createBodyParameters(groupColor), callback);
        addSegment(groupMembershipId);
    }

    private static Map<String, Object> createBodyParameters(String groupColor) {
        Map<String, Object> bodyRequestParams = new HashMap<>();
        // The colour string is put in as given, with no check, so a null colour is stored as a
        // null value.
        bodyRequestParams.put("color", groupColor);
        return bodyRequestParams;
    }

    public UpdateGroupMembershipRequest(long groupMembershipId,
            int favoritesRanking,
            boolean updateAllFavoritesRanking,
            NetworkCallback<GroupMembership> callback) {
        super(Method.PUT, API_NAME, createBodyParameters(favoritesRanking,
                updateAllFavoritesRanking), callback);
        addSegment(groupMembershipId);
    }

    private static Map<String, Object> createBodyParameters(int favoritesRanking,
            boolean updateAllFavoritesRanking) {
        // The two ranking fields are nested in a JSONObject under the single key "membership"
        // rather than placed at the top level of the body.
        Map<String, Object> bodyParams = new HashMap<>();
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put("favorites_ranking", favoritesRanking);
            paramsObj.put("update_all_favorites_ranking", updateAllFavoritesRanking);
        } catch (JSONException e) {
            // If a put throws, the error is printed and the partly filled object is still sent
            // under "membership".
            e.printStackTrace();
        }
        bodyParams.put("membership", paramsObj);
        return bodyParams;
    }
}
