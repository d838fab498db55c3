/*
 * Asks the server to add a user to a group by its join code, posting JSON with code and user_id to
 * <server>/v2.2/groupmembers. On a 200 response, GroupParser stores the returned group in the
 * database.
 */
package com.seltadex.edmodo.request;

import android.content.Context;

import com.seltadex.edmodo.json.parser.GroupParser;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class PostJoinGroup extends PostRequest {

    private static final String CODE = "code";
    private static final String OBJECT = "groupmembers";
    private static final String USER_ID = "user_id";

    private final String mGroupCode;
    private final int mUserId;

    public PostJoinGroup(int userId, String groupCode, Context context, RequestCallback delegate) {
        super(context, delegate);
        mUserId = userId;
        mGroupCode = groupCode;
    }

    private String getUrl() {
    	return super.setPath(VERSION, OBJECT);
    }

    @Override
    protected JSONObject getJson() throws JSONException {
        JSONObject json = new JSONObject();
        // The group code is sent as a string and the user id as a JSON number.
        json.put(CODE, mGroupCode);
        json.put(USER_ID, mUserId);
        return json;
    }

    @Override
    public HttpUriRequest createRequest() throws Exception {
    	mRequest = super.getRequest(getUrl());
        return mRequest;
    }

	@Override
	protected void handleResponse() throws JSONException {
		// Runs on the worker thread; a JSONException thrown by the parser marks the call failed
		// with status 200.
		new GroupParser(new String(mResponseData), mContext).parseToDatabase();
	}
}
