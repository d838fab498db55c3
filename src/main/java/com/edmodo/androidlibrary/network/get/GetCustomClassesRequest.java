/*
 * Fetches custom classes for the users named in userIds. The string is sent exactly as given, so
 * joining several ids into one value is left to the caller.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.planner.CustomClass;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class GetCustomClassesRequest
        extends OneAPIRequest<List<CustomClass>> {

    private static final String API_NAME = "custom_classes";

    public GetCustomClassesRequest(String userIds, NetworkCallback<List<CustomClass>> callback) {
        super(Method.GET, API_NAME, callback);

        addUrlParam("user_ids", userIds);
    }
}
