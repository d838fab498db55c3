/*
 * Downloads raw bytes from a given URL without any JSON handling. The request is created with
 * isDataResponse false and a plain HttpGet. requestComplete stores the body only when
 * isCallSuccess reports success, and image() returns those bytes or null.
 */
package com.seltadex.edmodo.request;

import android.content.Context;

import com.seltadex.edmodo.util.LogUtil;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class ImageRequest extends NetworkRequest {

	private String mURL;
	private byte[] mBitmap;
	
	public ImageRequest(Context context, String mURL, RequestCallback delegate) {
		super(context, delegate, false);
		this.mURL = mURL;
	}

	public String url(){
		return mURL;
	}

	@Override
	public HttpUriRequest createRequest() throws Exception {
		// A null URL is only logged here, not rejected.
		if(mURL == null)LogUtil.logDebug(getClass(), "URL == NULL");
		return new HttpGet(mURL);
	}

	/**
	 * Left empty because requestComplete below takes over response handling.
	 */
	@Override
	protected void handleResponse() throws JSONException { }
	
	/**
	 * Does not call the base requestComplete, so only the byte copy below happens.
	 */
	@Override
	public void requestComplete(byte[] responseData) throws Exception {
		// On failure mBitmap keeps its previous value, null for a fresh request.
		if (isCallSuccess()) {
			mBitmap = responseData;
        }
	}
	
	public byte[] image(){
		return mBitmap;
	}
}
