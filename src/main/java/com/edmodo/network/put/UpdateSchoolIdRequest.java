/*
 * Sets the current user's school with a PUT to users/<user id>, sending either a school id or a
 * school_other value.
 */
package com.edmodo.network.put;

import com.edmodo.datastructures.School;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateSchoolIdRequest extends ZendmodoRequest<JSONObject> {

	private static final String API_NAME = "users";
	
	private static final String SCHOOL_ID = "school_id";
	private static final String SCHOOL_OTHER = "school_other";
	
	private static final String HOME = "home";
	private static final String HIGHER_ED = "higher_ed";
	
	public UpdateSchoolIdRequest(int currentUserId, School school, NetworkCallback<JSONObject> callback) {
		super(Method.PUT, API_NAME, constructJsonBody(school), null, callback);
		addSegment(currentUserId);
	}
	
	/**
	 * school must not be null, because getId is called on it first.
	 */
	private static JSONObject constructJsonBody(School school) {
		JSONObject jsonBody = new JSONObject();

		try {
			// -1 marks a school with no id; only the names "Home" and "Higher Ed" then map to a
			// value, and any other name leaves the body as {}.
			if (school.getId() != -1) {
				jsonBody.put(SCHOOL_ID, school.getId());
			} else { // School other
				// "Home" and "Higher Ed" are sent as school_other values instead of a school id
				if ("Home".equals(school.getName())) {
					jsonBody.put(SCHOOL_OTHER, HOME);
				} else if ("Higher Ed".equals(school.getName())) {
					jsonBody.put(SCHOOL_OTHER, HIGHER_ED);
				}
			}
		} catch (JSONException exception) {
			throw new IllegalArgumentException(exception);
		}

		return jsonBody;
	}
}
