/*
 * Builds a delete call for one reply under the "replies" object. The id given at construction
 * becomes the only path segment. Nothing is sent as parameters and nothing is read from the
 * response.
 */
package com.edmodo.request.delete;

import android.content.Context;

import com.edmodo.service.RequestTracker;

import java.util.UUID;

import org.json.JSONException;

public class DeleteCommentRequest extends DeleteRequest{
    private static final String OBJECT = "replies";

    private final int mId;

    public DeleteCommentRequest(int id, Context ctx, RequestTracker tracker,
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
        // The id is turned into a one-element array, so id 17 gives the segment array {"17"}.
        return new String[]{String.valueOf(mId)};
    }

    @Override
    protected void handleResponse() throws JSONException {
    }


}
