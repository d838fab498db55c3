/*
 * Sends a GET to "passwordresetrequest" with the given email as its only parameter and no path
 * segments. The response body is ignored.
 */
package com.edmodo.request.get;

import android.content.Context;

import org.json.JSONException;

public class GetPasswordResetRequest extends GetRequest {
    private static final String OBJECT = "passwordresetrequest";

    /**
     * Package-private and not final, and set only by the constructor within this class.
     */
    String mEmail;

    public GetPasswordResetRequest(Context ctx, String email,
            RequestCallback cb) {
        super(ctx, cb);

        mEmail = email;
    }

    @Override
    protected void handleResponse() throws JSONException {
        // The response body is not used
    }

    @Override
    protected void initParams() {
        addParam("email", mEmail);
    }

    @Override
    protected String[] getSegments() {
        return null;
    }

    @Override
    public String getObject() {
        return OBJECT;
    }
}
