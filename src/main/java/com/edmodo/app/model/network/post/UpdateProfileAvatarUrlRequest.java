/*
 * Sends a PUT on users with the user id added as a segment and a body holding only avatar_url, and
 * returns the updated User to the callback.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateProfileAvatarUrlRequest extends OneAPIRequest<User> {

    private static final String API_NAME = "users";

    public UpdateProfileAvatarUrlRequest(long userId, String newUrl,
            NetworkCallback<User> callback) {

        super(Method.PUT, API_NAME, constructBodyParams(newUrl), callback);
        // The segment is added after super(...) because Java requires the superclass constructor
        // call to come first.
        addSegment(userId);
        // Turns off the access-token requirement for this request only.
        setRequiresAccessToken(false);
    }

    private static Map<String, Object> constructBodyParams(String newUrl) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("avatar_url", newUrl);

        return bodyParams;
    }

}
