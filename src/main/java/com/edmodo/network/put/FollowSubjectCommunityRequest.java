/*
 * Follows a community by sending a PUT whose body carries only the community id.
 */
package com.edmodo.network.put;

import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for following a subject community
 */
public class FollowSubjectCommunityRequest extends ZendmodoRequest<JSONObject> {

	private static final String API_NAME = "userscommunities";
	
	public FollowSubjectCommunityRequest(int communityId, NetworkCallback<JSONObject> callback) {
		super(Method.PUT, API_NAME, constructJsonBody(communityId), null, callback);
	}
	
	/**
	 * This form passes a null callback, but its body is built the same way as in the other
	 * constructor.
	 */
	public FollowSubjectCommunityRequest(int userId, int communityId) {
		super(Method.PUT, API_NAME, constructJsonBody(communityId), null, null);
	}
	
	private static JSONObject constructJsonBody(int communityId) {
		JSONObject jsonBody = new JSONObject();

		try {
			jsonBody.put("community_id", communityId);
		} catch (JSONException exception) {
			// The exception is wrapped as unchecked so this method can be called inside the
			// super(...) argument list.
			throw new IllegalArgumentException(exception);
		}

		return jsonBody;
	}
}
