/*
 * Base for requests sent as HTTP GET. Each subclass supplies getUrl, and createRequest wraps that
 * URL in an HttpGet stored in mRequest.
 */
package com.seltadex.edmodo.request;

import android.content.Context;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public abstract class GetRequest extends NetworkRequest {

	protected HttpGet mRequest;
	
	/**
	 * isDataResponse is passed unchanged to NetworkRequest.
	 */
	public GetRequest(Context context, RequestCallback delegate, boolean isDataResponse) {
		super(context, delegate, isDataResponse);
	}
	
	public GetRequest(Context context, RequestCallback delegate) {
		super(context, delegate);
	}
	
	/**
	 * Called again on every createRequest call.
	 */
	protected abstract String getUrl();

	@Override
	public HttpUriRequest createRequest() throws Exception {
		mRequest = new HttpGet(getUrl());
		return mRequest;
	}
}
