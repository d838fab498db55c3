/*
 * Builds a GET request to the profile_update_requests endpoint, filtered by profile, requester and
 * section, whose parsed result is a list of ProfileUpdate items.
 */
package com.edmodo.androidlibrary.network;

import com.edmodo.app.model.datastructure.profile.ProfileUpdate;

import java.util.List;

public class GetProfileUpdateRequest extends OneAPIRequest<List<ProfileUpdate>> {
    private static final String API_NAME = "profile_update_requests";

    public GetProfileUpdateRequest(long profileId, long requesterId, String section,
                                   NetworkCallback<List<ProfileUpdate>> callback) {
        super(Method.GET, API_NAME, callback);
        // The three filters travel as URL query parameters; the class adds no body and no headers
        // of its own.
        addUrlParam("profile_id", profileId);
        addUrlParam("requester_id", requesterId);
        addUrlParam("section", section);
    }
}
