/*
 * Builds an HTTP DELETE for one post whose id is fixed at construction. The path is made from
 * "2.2", "posts" and that id, and the response body is not parsed.
 */
package com.seltadex.edmodo.request;

import android.content.Context;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class DeletePostRequest extends DeleteRequest {
	
	private static final String OBJECT = "posts";
	private final int mId;
	
	/**
	 * Creates a request to delete this post
	 * @param postId
	 * @param context
	 * @param delegate
	 */
	public DeletePostRequest(int postId, Context context, RequestCallback delegate) {
		super(context, delegate);
		mId = postId;
	}

	protected String getUrl() {
		return super.setPath("2.2", OBJECT, String.valueOf(mId));
	}

	@Override
	public HttpUriRequest createRequest() throws Exception {
		mRequest = new HttpDelete(getUrl());
		return mRequest;
	}

	/**
	 * Left empty, so a successful delete leaves no data on this object for the callback to read.
	 */
	@Override
	protected void handleResponse() throws JSONException {

	}

}
