/*
 * Sends a PUT to users that sets one user's avatar_url to the given URL. The user id is added as a
 * path segment, and the reply is parsed into a User.
 */
package com.edmodo.network.put;

import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.profile.UserParser;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateProfileAvatarUrlRequest extends OneAPIRequest<User>
{
    private static final String API_NAME = "users";

    public UpdateProfileAvatarUrlRequest(long userId, String url, NetworkCallback<User> callback)
    {
        super(Method.PUT, API_NAME, constructBodyParams(url), new UserParser(),
                callback);

        addSegment(userId);
    }

    private static Map<String, Object> constructBodyParams(String url)
    {
        Map<String, Object> bodyParams = new HashMap<String, Object>();

        // The URL is put into the body unchanged; nothing here checks its form or whether it is
        // null.
        bodyParams.put("avatar_url", url);

        return bodyParams;
    }

}
