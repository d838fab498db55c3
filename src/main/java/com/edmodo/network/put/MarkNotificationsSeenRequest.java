/*
 * Marks notifications as seen with one PUT to the notifications endpoint; the body pairs a filter
 * that chooses which records change with the data written into them.
 */
package com.edmodo.network.put;

import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkNotificationsSeenRequest extends ZendmodoRequest<JSONObject> {

	private static final String API_NAME = "notifications";
	
	private static final String DATA = "data";
	private static final String FILTER = "filter";
	private static final String NOT_MORE_CREATION_DATE = "not_more_creation_date";
	private static final String SEEN = "seen";
	
	public MarkNotificationsSeenRequest(String creationDate,
			NetworkCallback<JSONObject> callback) {
		super(Method.PUT, API_NAME, constructJsonBody(creationDate), null, callback);
	}
	
	/**
	 * The result looks like {"filter":{"not_more_creation_date":date,"seen":0},"data":{"seen":1}},
	 * so it selects records with seen 0 under the given date bound and sets seen to 1.
	 */
	private static JSONObject constructJsonBody(String creationDate) {
		JSONObject jsonBody = new JSONObject();

		try {
			JSONObject filterJSON = new JSONObject();
			filterJSON.put(NOT_MORE_CREATION_DATE, creationDate);
			filterJSON.put(SEEN, 0);
			
			JSONObject dataJSON = new JSONObject();
			dataJSON.put(SEEN, 1);
			
			jsonBody.put(FILTER, filterJSON);
			jsonBody.put(DATA, dataJSON);
		} catch (JSONException exception) {
			throw new IllegalArgumentException(exception);
		}
		return jsonBody;
	}
}
