/*
 * Uploads a local file to <server>/v2.2/libraryitems as a multipart form with a file part, a type
 * part set to "file" and an optional folder_id part. It extends NetworkRequest directly and builds
 * its own HttpPost, so it does not use PostRequest's request building. Its constructor keeps the
 * default that adds the token Authorization header.
 */
package com.seltadex.edmodo.request;

import android.content.Context;

import java.io.File;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;

public class PostLibraryItemRequest extends NetworkRequest {

    private static final String FOLDER_ID = "folder_id";
    private static final String FILE = "file";
    private static final String TYPE = "type";
    private static final String OBJECT = "libraryitems";

    private String mFolderId;
    private String mFilePath;
    /**
     * This field is used only by this class's createRequest.
     */
    protected HttpPost mRequest;

    public PostLibraryItemRequest(String filePath, Context context, RequestCallback delegate) {
        // A null folder id means no folder_id part is sent.
        this(filePath, null, context, delegate);
    }

    public PostLibraryItemRequest(String filePath, String folderId, Context context, RequestCallback delegate) {
        super(context, delegate);
        mFilePath = filePath;
        mFolderId = folderId;
    }

    private String getUrl() {
    	return super.setPath(VERSION, OBJECT);
    }

    @Override
    public HttpUriRequest createRequest() throws Exception {
        MultipartEntity entity = new MultipartEntity();
        // The path is wrapped as given and is not checked here.
        entity.addPart(FILE , new FileBody(new File(mFilePath)));
        entity.addPart(TYPE, new StringBody("file"));
        if (mFolderId != null) entity.addPart(FOLDER_ID, new StringBody(mFolderId));
        mRequest = new HttpPost(getUrl());
        mRequest.setEntity(entity);
        return mRequest;
    }

	/**
	 * The response body is not processed; success is reported only through the callback.
	 */
	@Override
	protected void handleResponse() throws JSONException {}
}
