/*
 * Fetches the permission list for one message with a GET on permissions. The query gives
 * resource_type=message and passes the message id as the id parameter.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.Permission;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class MessagePermissionListRequest extends OneAPIRequest<List<Permission>> {
    private static final String API_NAME = "permissions";

    public MessagePermissionListRequest(long messageId, NetworkCallback<List<Permission>> callback) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("resource_type", "message");
        addUrlParam("id", messageId);
    }
}
