/*
 * Sends a GET to the "auth" object with the single path segment "invalidateToken" and no
 * parameters. Nothing is parsed from the response.
 */
package com.edmodo.request.get;

import android.content.Context;

import org.json.JSONException;

public class GetInvalidataTokenRequest extends GetRequest {

    private static final String OBJECT = "auth";

    private static final String PARAM = "invalidateToken";

    public GetInvalidataTokenRequest(Context ctx, RequestCallback cb) {
        super(ctx, cb);
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected String[] getSegments() {
        // A fixed one-element array, so every call of this request uses the same segment.
        return new String[] { PARAM };
    }

    @Override
    public String getObject() {
        return OBJECT;
    }

    @Override
    protected void handleResponse() throws JSONException {
    }

}
