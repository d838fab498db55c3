/*
 * Fetches one user with a GET, appending the numeric userId to the users path as a segment and
 * parsing the response with UserParser.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.profile.UserParser;
import com.edmodo.network.OneAPIRequest;

public class UserRequest extends OneAPIRequest<User> {

    private static final String API_NAME = "users";

    public UserRequest(NetworkCallback<User> callback, long userId) {

        super(Method.GET, API_NAME, new UserParser(), callback);

        addSegment(userId);
    }

}
