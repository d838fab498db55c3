package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * One API request to update profile avatar url.
 */
public class UpdateProfileAvatarUrlRequest extends OneAPIRequest<User> {

    private static final String API_NAME = "users";

    /**
     * Creates a new instance of this class.
     *
     * @param profileId User id to update the avatar url.
     * @param avatarUrl User's avatar url.
     * @param callback Corresponding callback.
     */
    public UpdateProfileAvatarUrlRequest(long profileId, String avatarUrl,
            NetworkCallback<User> callback) {
        // Method 2, with the user id appended as a path segment, for example "users/42".
        super(Method.PUT, API_NAME, constructBodyParams(avatarUrl), callback);
        addSegment(profileId);

        // The request is sent without a token even though it changes a user record.
        setRequiresAccessToken(false);
    }

    /**
     * Constructs and returns the appropriate map of parameters ready to be used in the request.
     *
     * @param avatarUrl User's avatar url.
     * @return The constructed parameters.
     */
    private static Map<String, Object> constructBodyParams(String avatarUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("avatar_url", avatarUrl);
        return params;
    }
}
