/*
 * Builds a GET request to the users/me endpoint with no parameters, parsed into a single User.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.profile.UserParser;
import com.edmodo.network.OneAPIRequest;

public class GetCurrentUserRequest extends OneAPIRequest<User> {

    /**
     * The me part is inside the API name itself, so no segment is added.
     */
    private static final String API_NAME = "users/me";

    public GetCurrentUserRequest(final NetworkCallback<User> callback) {
        super(Method.GET, API_NAME, new UserParser(), callback);
    }
}
