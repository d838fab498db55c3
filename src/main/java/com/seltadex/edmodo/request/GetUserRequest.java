/*
 * Fetches one user at the path "2.2", "users", "<id>" and writes it to the database through
 * UserParser. The profile and search requests extend this class and reuse OBJECT.
 */
package com.seltadex.edmodo.request;

import android.content.Context;

import com.seltadex.edmodo.json.parser.UserParser;

import org.json.JSONException;

public class GetUserRequest extends GetRequest {
	
	/**
	 * Protected so subclasses can build their own URLs on the same path.
	 */
	protected static final String OBJECT 	 = "users";
	
	private int mUserId;

	/**
	 * Leaves mUserId at 0. The search subclass uses this constructor and overrides getUrl, so the
	 * id is never sent.
	 */
	public GetUserRequest(Context context, RequestCallback delegate) {
		super(context, delegate);
	}
	
	public GetUserRequest(int userId, Context context, RequestCallback delegate) {
		super(context, delegate);
		mUserId = userId;
	}

	@Override
	protected String getUrl() {
		return super.setPath("2.2", OBJECT, String.valueOf(mUserId));
	}

	@Override
	protected void handleResponse() throws JSONException {
		UserParser parser = new UserParser(new String(mResponseData), mContext);
		parser.parseToDatabase();
	}
}
