/*
 * Sends a POST to the libraryfolders endpoint with a body that holds only the folder name.
 */
package com.edmodo.network.post;

import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for creating a folder
 */
public class CreateFolderRequest extends ZendmodoRequest<JSONObject> {

	private static final String API_NAME = "libraryfolders";
	
	/**
	 * A JSONException from building the body is not wrapped here, so callers must handle the
	 * checked exception themselves.
	 */
	public CreateFolderRequest(String name, NetworkCallback<JSONObject> callback)
		throws JSONException {
		super(Method.POST, API_NAME, constructJsonBody(name), null, callback);
	}
	
	private static JSONObject constructJsonBody(String name) throws JSONException {
		JSONObject jsonBody = new JSONObject();
		jsonBody.put("name", name);
		return jsonBody;
	}
}
