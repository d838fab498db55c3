/*
 * Builds an HTTP DELETE for one reply whose id is fixed at construction. The URL path joins "2.2",
 * "replies" and that id, and nothing is read back from the response.
 */
package com.seltadex.edmodo.request;

import android.content.Context;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class DeleteCommentRequest extends DeleteRequest {
	
	private static final String OBJECT = "replies";
	private final int mId;
	
	/**
	 * Creates a request to delete this comment
	 * @param commentId
	 * @param context
	 * @param delegate
	 */
	public DeleteCommentRequest(int commentId, Context context, RequestCallback delegate) {
		super(context, delegate);
		mId = commentId;
	}

	protected String getUrl() {
		return super.setPath("2.2", OBJECT, String.valueOf(mId));
	}

	@Override
	public HttpUriRequest createRequest() throws Exception {
		// The request is kept in the inherited mRequest as well as returned to the caller.
		mRequest = new HttpDelete(getUrl());
		return mRequest;
	}

	@Override
	protected void handleResponse() throws JSONException {

	}

}
