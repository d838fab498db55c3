/*
 * Sends a password reset as a PUT that carries the reset token and both password entries.
 */
package com.edmodo.network.put;

import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordRequest extends ZendmodoRequest<JSONObject> {

	private static final String API_NAME = "auth/passwordreset";
	
	private static final String RTOK = "rtok";
	private static final String PASSWORD1 = "password1";
	private static final String PASSWORD2 = "password2";
	
	public ResetPasswordRequest(String passwordToken, String firstPasswordInput,
			String secondPasswordInput, NetworkCallback<JSONObject> callback) {
		super(Method.PUT, API_NAME, constructJsonBody(passwordToken, firstPasswordInput,secondPasswordInput),
				null, callback);
	}
	
	private static JSONObject constructJsonBody(String passwordToken, String firstPasswordInput,
			String secondPasswordInput) {
		JSONObject jsonBody = new JSONObject();

		try {
			// putOpt skips any key whose value is null, so a missing token or password leaves that
			// field out of the body instead of failing here.
			jsonBody.putOpt(RTOK, passwordToken);
			jsonBody.putOpt(PASSWORD1, firstPasswordInput);
			// Both entries are sent exactly as given; this class does not compare them.
			jsonBody.putOpt(PASSWORD2, secondPasswordInput);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		} 
		
		return jsonBody;
	}
}
