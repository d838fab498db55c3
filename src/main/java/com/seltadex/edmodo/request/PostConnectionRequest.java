/*
 * Posts a connection request to <server>/v2.2/connectionrequests, carrying the requester and
 * requestee ids and, when asked for, a mutual flag. handleResponse does nothing with the body, so
 * callers learn only success or failure through the callback and the error getters.
 */
package com.seltadex.edmodo.request;

import android.content.Context;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class PostConnectionRequest extends PostRequest {

    private static final String OBJECT = "connectionrequests";
    private static final String REQUESTEE_ID = "requestee_id";
    private static final String MUTUAL = "mutual";
    private static final int MUTUAL_VALUE = 1;
    private static final String REQUESTER_ID = "requester_id";
    
    private final int mRequesterId;
    private final int mRequesteeId;
    /**
     * Controls whether the "mutual" field appears in the JSON at all.
     */
    private final boolean mMutual;

    public PostConnectionRequest(int requesterId, int requesteeId, boolean mutual, Context context, RequestCallback delegate) {
        super(context, delegate);
        mRequesterId = requesterId;
        mRequesteeId = requesteeId;
        mMutual = mutual;
    }

    private String getUrl() {
    	return super.setPath(VERSION, OBJECT);
    }
    
    @Override
    protected JSONObject getJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(REQUESTER_ID, mRequesterId);
        json.put(REQUESTEE_ID, mRequesteeId);
        // When mMutual is true, "mutual" is sent as the string "1"; when it is false, the field is
        // left out rather than sent as 0.
        if(mMutual) json.put(MUTUAL, String.valueOf(MUTUAL_VALUE));
        return json;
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
