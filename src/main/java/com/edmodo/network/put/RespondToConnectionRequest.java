/*
 * Answers a pending connection request with a PUT to connectionrequests/<current user id>. Three
 * static factories fix the verdict as accept, ignore or block and pass it to the private
 * constructor. That constructor builds the body from the requester id and the verdict code.
 */
package com.edmodo.network.put;

import com.edmodo.Session;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RespondToConnectionRequest extends ZendmodoRequest<JSONObject> {

	private static final String API_NAME = "connectionrequests";
	
	private static final String REQUESTER_ID = "requester_id";
	private static final String VERDICT = "verdict";
	
	/*
	 * Potential values for verdicts
	 */
	private static final String VERDICT_ACCEPT = "a";
	private static final String VERDICT_IGNORE = "r";
	private static final String VERDICT_BLOCK = "b";
	
	
	public static RespondToConnectionRequest createAcceptRequest(NetworkCallback<JSONObject> callback, int requesterId) {
		return new RespondToConnectionRequest(callback, requesterId, VERDICT_ACCEPT);
	}
	
	public static RespondToConnectionRequest createIgnoreRequest(NetworkCallback<JSONObject> callback, int requesterId) {
		return new RespondToConnectionRequest(callback, requesterId, VERDICT_IGNORE);
	}
	
	public static RespondToConnectionRequest createBlockRequest(NetworkCallback<JSONObject> callback, int requesterId) {
		return new RespondToConnectionRequest(callback, requesterId, VERDICT_BLOCK);
	}
	
	private RespondToConnectionRequest(NetworkCallback<JSONObject> callback, int requesterId,
			String verdict) {
		super(Method.PUT, API_NAME, constructJsonBody(requesterId,verdict), null, callback);
		// The user id for the path is read from Session when the request is built; the caller does
		// not pass it in.
		addSegment(Session.getCurrentUserId());
	}
	
	private static JSONObject constructJsonBody(int requesterId, String verdict) {
		JSONObject jsonBody = new JSONObject();

		try {
			// For a block request from user 15, the body is {"requester_id":15,"verdict":"b"}.
			jsonBody.put(REQUESTER_ID, requesterId);
			jsonBody.put(VERDICT, verdict);
		} catch (JSONException exception) {
			throw new IllegalArgumentException(exception);
		}
		return jsonBody;
	}
	

}
