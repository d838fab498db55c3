/*
 * Checks a user's subdomain credentials with a PUT to auth/subdomainlink and parses the reply with
 * AuthenticationParser. The body holds a fixed app key, the username, the password and the
 * subdomain, plus each of the group code and school code that is non-empty.
 */
package com.edmodo.network.put;

import com.edmodo.datastructures.auth.AuthenticationResponse;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;
import com.edmodo.network.parsers.AuthenticationParser;
import com.edmodo.util.lang.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for verifying user's Subdomain credentials
 */
public class SubdomainLinkRequest extends ZendmodoRequest<AuthenticationResponse> {

	private static final String API_NAME = "auth/subdomainlink";
	
	private static final String USERNAME = "username";
	private static final String PASSWORD = "password";
	
	private static final String SUBDOMAIN = "subdomain";
	
	// Provide group_code OR school code
	private static final String GROUP_CODE = "group_code";
	private static final String SCHOOL_CODE = "school_code";
	
	/* App key sent with the link request */
	private static final String APP_KEY = "YOUR_APP_KEY";
	
	public SubdomainLinkRequest(String username, String password, String subdomain, String groupCode,
			String schoolCode, NetworkCallback<AuthenticationResponse> callback) {
		super(Method.PUT, API_NAME,
				constructJsonBody(username, password, subdomain, groupCode, schoolCode),
				new AuthenticationParser(), callback);
	}
	
	private static JSONObject constructJsonBody(String username, String password, String subdomain,
			String groupCode, String schoolCode) {
		
		JSONObject jsonBody = new JSONObject();
		
		try {			
			jsonBody.put("app_key", APP_KEY);
			jsonBody.put(USERNAME, username);
			jsonBody.put(PASSWORD, password);
			
			jsonBody.put(SUBDOMAIN, subdomain);

			// API provides either group code or school code
			if (!StringUtil.isEmpty(groupCode)) {
				jsonBody.put(GROUP_CODE, groupCode);
			}
			
			if (!StringUtil.isEmpty(schoolCode)) {
				jsonBody.put(SCHOOL_CODE, schoolCode);
			}
			
		} catch (JSONException exception) {
			exception.printStackTrace();
			// On a JSONException the stack trace is printed and null is returned, so the
			// constructor passes null as the body to the superclass.
			return null;
		}
		return jsonBody;
		
	}

}
