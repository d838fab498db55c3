/*
 * Creates a link item in the library by posting to "libraryitems" with the URL, its description
 * and, when given, a folder id. createRequest builds the request through PostRequest's getRequest,
 * and getJson assembles the JSON fields.
 */
package com.edmodo.request.post;

import android.content.Context;

import com.edmodo.request.NetworkRequest;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class PostLibraryLinkRequest extends PostRequest {

    private final String mLink;
    private final String mDescription;
    /**
     * Not final, because the folder constructor sets it after delegating; it stays null when the
     * shorter constructor is used.
     */
    private String mFolder;

    private static final String OBJECT = "libraryitems";
    private static final String TYPE = "type";
    private static final String LINK = "link";
    private static final String CONTENT = "content";
    private static final String DESCRIPTION = "description";
    private static final String FOLDER_ID = "folder_id";

    public PostLibraryLinkRequest(String link, String description,
            Context context, NetworkRequest.RequestCallback delegate) {

        super(context, delegate);

        mLink = link;
        mDescription = description;
    }

    public PostLibraryLinkRequest(String link, String description,
            String folder, Context context, NetworkRequest.RequestCallback delegate) {

        // Delegates first and then sets the folder, since this() must be the first statement.
        this(link, description, context, delegate);

        mFolder = folder;
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected String[] getSegments() {
        return null;
    }

    @Override
    public String getObject() {
        return OBJECT;
    }

    @Override
    public HttpUriRequest createRequest() throws Exception {
        mRequest = getRequest(getUrl());
        return mRequest;
    }

    @Override
    protected void handleResponse() throws JSONException {

    }

    @Override
    protected JSONObject getJson() throws JSONException {
        // For a URL u and description d this gives {"type":"link","content":u,"description":d},
        // with "folder_id" added only when a folder was passed.
        JSONObject json = new JSONObject();
        json.put(TYPE, LINK);
        json.put(CONTENT, mLink);
        json.put(DESCRIPTION, mDescription);

        if (mFolder != null) {
            json.put(FOLDER_ID, mFolder);
        }

        return json;
    }

}
