/*
 * Posts a new profile update request naming the profile, the requesting user and the profile
 * section; the callback receives a Void result.
 */
package com.edmodo.app.model.network;

import java.util.HashMap;
import java.util.Map;

public class CreateProfileUpdateRequest extends OneAPIRequest<Void> {

    private static final String API_NAME = "profile_update_requests";

    public CreateProfileUpdateRequest(long profileId, long requesterId, String sectionKey,
                                      NetworkCallback<Void> callback) {
        super(Method.POST, API_NAME, constructBodyParams(profileId, requesterId, sectionKey), callback);
    }

    /**
     * The ids are stored as numbers and the section key as given; a null sectionKey is still put
     * in the map.
     */
    private static Map<String, Object> constructBodyParams(long profileId, long requesterId, String sectionKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("profile_id", profileId);
        params.put("requester_id", requesterId);
        params.put("section", sectionKey);
        return params;
    }
}
