/*
 * Builds a delete call for one post under the "posts" object. The constructor's id is the single
 * path segment, no parameters are added and the response body is ignored.
 */
package com.edmodo.request.delete;

import android.content.Context;

import com.edmodo.service.RequestTracker;

import java.util.UUID;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class DeletePostRequest extends DeleteRequest {

    private static final String OBJECT = "posts";

    private final int mId;

    public DeletePostRequest(int id, Context ctx, RequestTracker tracker,
            UUID requestId, RequestCallback cb) {
        super(ctx, cb);

        mId = id;
    }

    @Override
    public String getObject() {
        return OBJECT;
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected String[] getSegments() {
        // The id becomes the sole segment, so id 42 yields {"42"}.
        return new String[]{String.valueOf(mId)};
    }

    @Override
    protected void handleResponse() throws JSONException {
    }

    /**
     * Builds an HttpDelete from getUrl and stores it in the inherited mRequest field before
     * returning it, in the same way as the parent class.
     */
    @Override
    public HttpUriRequest createRequest() throws Exception {
        mRequest = new HttpDelete( getUrl() );        
        return mRequest;
    }

}
