package com.edmodo.network.get;

import com.edmodo.androidlibrary.datastructure.Permission;
import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.PermissionsParser;
import com.edmodo.androidlibrary.parser.stream.ReplyParser;
import com.edmodo.network.OneAPIRequest;

import java.util.List;

public class CreateReplyPermissionRequest extends OneAPIRequest<List<Permission>> {

    /**
     * Asks whether the reply may be created. The reply is encoded to JSON and sent as a string in
     * the content query parameter, so the URL grows with the reply.
     */
    public CreateReplyPermissionRequest(Reply reply, NetworkCallback<List<Permission>> networkCallback) {
        super(Method.GET, "permissions", new PermissionsParser(), networkCallback);

        addUrlParam("actions", "create");
        addUrlParam("resource_type", "reply");
        addUrlParam("content", new ReplyParser().encode(reply).toString());
    }

}
