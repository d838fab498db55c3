/*
 * Fetches a user together with profile data and keeps the parsed Profile for the caller. getUrl
 * takes the user URL from GetUserRequest and adds profile=1. handleResponse builds a
 * ProfileParser, passing the constructor's parseToDatabase flag so the parser decides whether to
 * write to the database.
 */
package com.seltadex.edmodo.request;

import android.content.Context;

import com.seltadex.edmodo.datastructures.Profile;
import com.seltadex.edmodo.json.parser.ProfileParser;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class GetProfileRequest extends GetUserRequest{

	private static final String PROFILE_PARAM = "profile";
	/**
	 * Already the string "1", so the String.valueOf at the parameter line returns it unchanged.
	 */
	private static final String PROFILE_DEFAULT_VALUE = String.valueOf(1);
	
	private ProfileParser mParser;
	private boolean mParseToDatabase;

	public GetProfileRequest(int userId, boolean parseToDatabase, Context context, RequestCallback delegate) {
		super(userId, context, delegate);
		mParseToDatabase = parseToDatabase;
	}
	
	@Override
	protected String getUrl() {
		String url = super.getUrl();
		
		ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair(PROFILE_PARAM, String.valueOf(PROFILE_DEFAULT_VALUE)));

		url = super.setParams(url, values);
		
		return url;
	}
	
	@Override
	protected void handleResponse() throws JSONException {
		mParser = new ProfileParser(new String(mResponseData), mParseToDatabase, mContext);
	}
	
	/**
	 * mParser is set only in handleResponse, so calling this earlier throws NullPointerException.
	 */
	public Profile getProfile(){
		return mParser.getProfile();
	}
}
