/*
 * Adds a web link to the library by posting JSON with type "link", content and description to
 * <server>/v2.2/libraryitems, the same object that file uploads use. The response body is not
 * processed.
 */
package com.seltadex.edmodo.request;

import android.content.Context;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class PostLibraryLinkRequest extends PostRequest {

    private static final String TYPE = "type";
    private static final String LINK = "link";
    private static final String CONTENT = "content";
    private static final String OBJECT = "libraryitems";
    private static final String DESCRIPTION = "description";
    private final String mLink;
    private final String mDescription;

    public PostLibraryLinkRequest(String link, String description, Context context, RequestCallback delegate) {
        super(context, delegate);
        mLink = link;
        mDescription = description;
    }

    @Override
    protected JSONObject getJson() throws JSONException {
        JSONObject json = new JSONObject();
        // "link" is the type value here; the link itself goes under "content".
        json.put(TYPE, LINK);
        json.put(CONTENT, mLink);
        json.put(DESCRIPTION, mDescription);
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

    /**
     * Empty, so a successful call leaves only mResponseData for callers that read it.
     */
    @Override
    protected void handleResponse() throws JSONException {
    }
}
