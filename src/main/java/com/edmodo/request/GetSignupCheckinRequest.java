/*
 * Check-in GET request asking the server whether a username or email already exists. initParams
 * adds the app key plus whichever of the two values are non-empty, URI-encoded, and handleResponse
 * hands the response body to a SignupCheckinParser that the isExists methods then query.
 */
package com.edmodo.request;

import android.content.Context;
import android.net.Uri;

import com.edmodo.json.parser.SignupCheckinParser;
import com.edmodo.request.get.GetRequest;

import org.json.JSONException;

public class GetSignupCheckinRequest extends GetRequest {
	
	private static final String KEY_APP_KEY = "app_key";
	protected static final String OBJECT = "checkin";
	private static final String KEY_USERNAME = "username";
	private static final String KEY_EMAIL = "email";
	private String mUsername;
	private String mEmail;
	protected SignupCheckinParser mParser;
	
	public GetSignupCheckinRequest(String email, String username, Context context,
			RequestCallbackHandler delegate) {

		super(context, delegate);

		// Null inputs become empty strings so initParams can test the length and skip that
		// parameter without a null check.
		if(username == null)
			mUsername = "";
		else 
			mUsername = username;
		
		if(email == null)
			mEmail = "";
		else
			mEmail = email;

	}
	
	@Override
	protected String[] getSegments(){
		// With no segments, setPath ends the path at the version and the "checkin" object.
		return null;
	}

	@Override
	public String getObject() {
		return OBJECT;
	}

	@Override
	protected void initParams() {
		// load up the parameters
		addParam(KEY_APP_KEY, APP_KEY);

		if (mUsername.length() > 0) {
			addParam(KEY_USERNAME, Uri.encode(mUsername));
		}
		
		if (mEmail.length() > 0) {
			addParam(KEY_EMAIL, Uri.encode(mEmail));
		}
		
	}

	@Override
	protected void handleResponse() throws JSONException {
		mParser = new SignupCheckinParser(mContext, new String(mResponseData));
	}
	
	public boolean isExistsUsername(){
		return mParser.isExistsUsername();
	}

	public boolean isExistsEmail(){
		return mParser.isExistsEmail();
	}

}
