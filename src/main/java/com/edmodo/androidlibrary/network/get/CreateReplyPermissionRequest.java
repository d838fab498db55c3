/*
 * Builds a GET to permissions that asks whether the create action is allowed on a reply resource.
 * The reply itself is sent, encoded, in the content parameter.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.Permission;
import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

/**
 * 
 * Used to check if user has permission to create reply.
 * 
 */
public class CreateReplyPermissionRequest extends OneAPIRequest<List<Permission>> {
	
	public CreateReplyPermissionRequest(Reply reply, NetworkCallback<List<Permission>> callback) {
		super(Method.GET, "permissions", callback);
		
		addUrlParam("actions", "create");
		addUrlParam("resource_type", "reply");
		// reply must not be null, because encode() is called on it directly.
		addUrlParam("content", reply.encode());
	}
}
