/*
 * Sends an HTTP GET to the path built from "2.2", "auth" and "invalidateToken". The response body
 * is ignored, so nothing from the reply is kept.
 */
package com.seltadex.edmodo.request;

import android.content.Context;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class GetInvalidataTokenRequest extends GetRequest{
	
	private static final String OBJECT_NAME = "auth";
	private static final String PARAM = "invalidateToken";
	
	public GetInvalidataTokenRequest(Context context, RequestCallback delegate) {
		super(context, delegate);
	}
	
	@Override
	protected String getUrl() {
		return super.setPath("2.2", OBJECT_NAME, PARAM);
	}
	
	@Override
	public HttpUriRequest createRequest() throws Exception {
		mRequest = new HttpGet(getUrl());
		return mRequest;
	}
	
	/**
	 * Empty, so no state is set from the reply.
	 */
	@Override
	protected void handleResponse() throws JSONException {
	}

}
