/*
 * Fetches group properties with a parameterless GET to groupproperties. GroupPropertiesParser
 * turns the reply into one GroupProperties object for the callback.
 */
package com.edmodo.network.get;

import com.edmodo.datastructures.GroupProperties;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;
import com.edmodo.network.parsers.GroupPropertiesParser;

public class GroupPropertiesRequest extends ZendmodoRequest<GroupProperties> {
    private static final String API_NAME = "groupproperties";

    public GroupPropertiesRequest(NetworkCallback<GroupProperties> callback) {
        super(Method.GET, API_NAME, new GroupPropertiesParser(), callback);
    }
}
