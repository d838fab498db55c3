package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.planner.CustomClass;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

/**
 * This network request retrieves {@link CustomClass} records.
 */
public class GetCustomClassesRequest extends OneAPIRequest<List<CustomClass>> {

    /**
     * Fetches custom classes for one or more users in a single call.
     */
    private static final String API_NAME = "custom_classes";

    /**
     * Constructs a {@link GetCustomClassesRequest} to retrieve {@link
     * CustomClass} objects for one or multiple users represented by their
     * Ids in 'userIds'.
     *
     * @param userIds
     *            A comma-separated list of Ids used to identify users.
     * @param networkCallback
     *            callback to get a CustomClass list.
     */
    public GetCustomClassesRequest(String userIds,
            NetworkCallback<List<CustomClass>> networkCallback) {
        super(Method.GET, API_NAME, networkCallback);

        // The string is sent as given, so callers must join the ids themselves.
        addUrlParam("user_ids", userIds);
    }

}
