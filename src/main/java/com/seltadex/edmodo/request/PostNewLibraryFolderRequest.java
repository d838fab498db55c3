/*
 * Creates a library folder by posting JSON with the folder name to <server>/v2.2/libraryfolders.
 * The response body is ignored, and success is reported only through the callback.
 */
package com.seltadex.edmodo.request;

import android.content.Context;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class PostNewLibraryFolderRequest extends PostRequest {

    private static final String NAME = "name";
    private static final String OBJECT = "libraryfolders";

    private String mFolderName;

    public PostNewLibraryFolderRequest(String folderName, Context context, NetworkRequest.RequestCallback delegate) {
        super(context, delegate);
        mFolderName = folderName;
    }

    @Override
    protected JSONObject getJson() throws JSONException {
        JSONObject json = new JSONObject();
        // If mFolderName is null, org.json's put removes the key, so no name field is sent.
        json.put(NAME, mFolderName);
        return json;
    }

    private String getUrl() {
    	return super.setPath(VERSION, OBJECT);
    }

    @Override
    public HttpUriRequest createRequest() throws Exception {
        mRequest = super.getRequest(getUrl());
        return mRequest;
    }

	@Override
	protected void handleResponse() throws JSONException {
	}
}
