/*
 * Builds a GET request to the "recipients" endpoint for recipients of type user; the response is
 * parsed by UserRecipientsParser into a list of SimpleUser and delivered to the callback.
 */
package com.edmodo.network.get;

import com.edmodo.datastructures.SimpleUser;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;
import com.edmodo.network.parsers.UserRecipientsParser;

import java.util.ArrayList;

public class UserRecipientsRequest extends ZendmodoRequest<ArrayList<SimpleUser>> {

    private static final String API_NAME = "recipients";

    public UserRecipientsRequest(NetworkCallback<ArrayList<SimpleUser>> callback) {
        super(Method.GET, API_NAME, new UserRecipientsParser(), callback);

        // Only request recipients of type "user".
        addUrlParam("type", "user");
    }
}
