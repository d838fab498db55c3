/*
 * Loads the replies for one post by its id and writes them to the database through CommentsParser.
 */
package com.seltadex.edmodo.request;

import android.content.Context;

import com.seltadex.edmodo.json.parser.CommentsParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class GetRepliesRequest extends GetRequest {

	private static final String OBJECT = "replies";
	private static final String PARAM_POST_ID = "post_id";
	
	private final int mPostId;

	public GetRepliesRequest(int mPostId, Context context, RequestCallback delegate) {
		super(context, delegate);
		this.mPostId = mPostId;
	}

	@Override
	protected String getUrl() {
		String url = super.setPath("2.2", OBJECT);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(PARAM_POST_ID, String.valueOf(mPostId)));
		
		url = super.setParams(url, params);
		return url;
	}

	/**
	 * Builds the same HttpGet as GetRequest.createRequest and keeps it in mRequest.
	 */
	@Override
	public HttpUriRequest createRequest() throws Exception {
		mRequest = new HttpGet(getUrl());
        return mRequest;
    }

	@Override
	protected void handleResponse() throws JSONException {
		CommentsParser parser = new CommentsParser(new String(mResponseData), mContext);
		parser.parseToDatabase();
	}
}
