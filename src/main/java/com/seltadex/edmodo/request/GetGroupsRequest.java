/*
 * Fetches either all groups or a single group with an HTTP GET. The parsed response is written to
 * the database through GroupsParser.
 */
package com.seltadex.edmodo.request;

import android.content.Context;

import com.seltadex.edmodo.json.parser.GroupsParser;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/**
 * Request to get all groups, or a single group, associated with a user
 * 
 */
public class GetGroupsRequest extends GetRequest {

	private static final String OBJECT = "groups";

	/**
	 * Stays null with the first constructor and is passed as the last segment to setPath, so the
	 * URL produced depends on how setPath treats null.
	 */
	private String mGroupId = null;

	public GetGroupsRequest(Context context, boolean isRecipient, RequestCallback callback) {
		super(context, callback);
	}

	public GetGroupsRequest(int groupId, boolean isRecipient, Context context, RequestCallback callback) {
		// Chains to the other constructor so the shared setup runs before the group id is stored.
		this(context, isRecipient, callback);

		mGroupId = String.valueOf(groupId);
	}

	@Override
	protected String getUrl() {
		return super.setPath("2.2", OBJECT, mGroupId);
	}

	@Override
	public HttpUriRequest createRequest() throws Exception {
		HttpGet request = new HttpGet(getUrl());
		mRequest = request;

		return mRequest;
	}

	@Override
	protected void handleResponse() throws JSONException {
		new GroupsParser(new String (mResponseData), mContext).parseToDatabase();		
	}

}
