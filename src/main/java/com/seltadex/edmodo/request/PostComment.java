/*
 * Posts a reply to <server>/v2.2/replies with the JSON fields original_post and text; on a 200
 * response the body is handed to a new ReplyParser together with the context.
 */
package com.seltadex.edmodo.request;

import android.content.Context;

import com.seltadex.edmodo.json.parser.ReplyParser;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class PostComment extends PostRequest {

    private static final String TEXT = "text";
    private static final String ORIGINAL_POST = "original_post";
    private static final String OBJECT = "replies";
    private final String mText;
    private final int mPostId;

    public PostComment(int postId, String text, Context context, RequestCallback delegate) {
        super(context,delegate);
        mPostId = postId;
        mText = text;
    }
    
    @Override
    protected JSONObject getJson() throws JSONException {
        JSONObject json = new JSONObject();
        // The post id is sent as a string, so 42 becomes "42" in the JSON.
        json.put(ORIGINAL_POST, String.valueOf(mPostId));
        json.put(TEXT, mText);
        return json;
    }

    private String getUrl() {
        return super.setPath(VERSION, OBJECT);
    }

    @Override
    public HttpUriRequest createRequest() throws Exception {
    	mRequest = getRequest(getUrl());
        return mRequest;
    }

	@Override
	protected void handleResponse() throws JSONException {
		// Only the constructor is called here, so any processing of the reply takes place inside
		// ReplyParser.
		new ReplyParser(new String(mResponseData), mContext);
	}
}
