/*
 * Answers a connection invite with a JSON PUT. The requestee id is the only path segment, and the
 * body carries the requester id and the verdict. createRequest builds the PUT through the parent's
 * getRequest, and the response body is not read.
 */
package com.edmodo.request.put;

import android.content.Context;

import com.edmodo.request.NetworkRequest;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PUT request for accepting or declining connection invites
 */
public class PutConnectionRequest extends PutRequest {
    
    private final static String OBJECT = "connectionrequests";
    
    private final static String REQUESTER_ID = "requester_id";
    
    private final static String VERDICT = "verdict";

    private final int mRequesterId;
    
    /**
     * Goes into the URL, not the body.
     */
    private final int mRequsteeId;
    
    private final String mVerdict;

    /**
     * Create a new PutConnectionRequest
     * @param requesterId
     * @param requesteeId
     * @param verdict accepted or declined
     * @param context
     * @param delegate
     */
    public PutConnectionRequest(int requesterId, int requesteeId, String verdict, Context context,
            RequestCallback delegate) {
        super(context, delegate);

        mRequesterId = requesterId;
        mRequsteeId = requesteeId;
        mVerdict = verdict;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected String[] getSegments() {
        String[] segment = { String.valueOf(mRequsteeId) };

        return segment;
    }

    @Override
    public String getObject() {
        return OBJECT;
    }


    @Override
    protected void handleResponse() throws JSONException {
    }

    /**
     * The verdict is sent as given, with no check on its value. For example, ids 5 and 9 with
     * "accepted" produce a body with requester_id 5 and verdict "accepted".
     */
    @Override
    protected JSONObject getJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put(REQUESTER_ID, mRequesterId);
        object.put(VERDICT, mVerdict);

        return object;
    }

    @Override
    public HttpUriRequest createRequest() throws Exception {
        // Calls super explicitly, so the JSON body from getJson above is what gets sent.
        mRequest = super.getRequest(getUrl());

        return mRequest;
    }


}
