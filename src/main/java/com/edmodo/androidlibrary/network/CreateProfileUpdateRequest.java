/*
 * Sends a POST to profile_update_requests, asking that a profile be changed, and expects no
 * response body.
 */
package com.edmodo.androidlibrary.network;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class CreateProfileUpdateRequest extends OneAPIRequest<Void> {

    private static final String API_NAME = "profile_update_requests";

    public CreateProfileUpdateRequest(final long profileId, final long requesterId, final String changeDetails,
                                      final NetworkCallback<Void> networkCallback) {
        super(Method.POST, API_NAME, constructBodyParams(profileId, requesterId, changeDetails), networkCallback);
    }

    @NonNull
    private static Map<String, Object> constructBodyParams(final long profileId, final long requesterId,
                                         final String changeDetails) {
        // The body carries the profile id, the requester id and the change details under the key
        // "section". The section value is sent exactly as the caller passes it.
        final Map<String, Object> params = new HashMap<>();

        params.put("profile_id", profileId);
        params.put("requester_id", requesterId);
        params.put("section", changeDetails);

        return params;
    }
}
