/*
 * Looks up existing profile update requests for one profile, requester and section. It sends a GET
 * to the same endpoint that CreateProfileUpdateRequest posts to, with the three filters passed as
 * URL parameters.
 */
package com.edmodo.app.model.network;

import com.edmodo.app.model.datastructure.profile.ProfileUpdate;

import java.util.List;

public class GetProfileUpdateRequest extends OneAPIRequest<List<ProfileUpdate>> {

    private static final String API_NAME = "profile_update_requests";

    public GetProfileUpdateRequest(long profileId, long userId, String section,
                                   NetworkCallback<List<ProfileUpdate>> callback) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("profile_id", profileId);
        addUrlParam("requester_id", userId);
        addUrlParam("section", section);
    }
}
