/*
 * Builds a POST to the libraryitems endpoint that saves a URL as a link item with a description,
 * and passes a null parser to the superclass.
 */
package com.edmodo.network.post;

import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AddLinkRequest extends ZendmodoRequest<JSONObject> {

	private static final String API_NAME = "libraryitems";

	private static final String TYPE = "type";
	private static final String CONTENT = "content";
	private static final String DESCRIPTION = "description";
	
	private static final String LINK = "link";
	
	public AddLinkRequest(String url, String description, NetworkCallback<JSONObject> callback) {
		super(Method.POST, API_NAME, constructJsonBody(url, description), null, callback);
	}
	
	private static JSONObject constructJsonBody(String url, String description) {
		JSONObject jsonBody = new JSONObject();

		try {
			jsonBody.put(TYPE, LINK);
			jsonBody.put(CONTENT, url);
			jsonBody.put(DESCRIPTION, description);
		} catch (JSONException exception) {
			// A JSONException is wrapped in an unchecked IllegalArgumentException, so the
			// constructor that calls this inside super(...) need not declare a checked exception.
			throw new IllegalArgumentException(exception);
		}
		return jsonBody;
	}
}
