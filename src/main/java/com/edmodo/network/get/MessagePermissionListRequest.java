/*
 * Asks the permissions endpoint for the permissions on one message by sending
 * resource_type=message and the message id, then parses the reply into a list with
 * PermissionsParser.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.datastructure.Permission;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.PermissionsParser;
import com.edmodo.network.OneAPIRequest;

import java.util.List;

public class MessagePermissionListRequest extends OneAPIRequest<List<Permission>>{
    private static final String API_NAME = "permissions";

    public MessagePermissionListRequest(long id,
                                        NetworkCallback<List<Permission>> networkCallBack){
        super(Method.GET, API_NAME, new PermissionsParser(), networkCallBack );
        addUrlParam("resource_type","message");
        addUrlParam("id",id);
    }
}
