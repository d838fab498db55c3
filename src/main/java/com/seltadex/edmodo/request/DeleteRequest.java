package com.seltadex.edmodo.request;

import android.content.Context;

import org.apache.http.client.methods.HttpDelete;

/**
 * Base for the requests sent as HTTP DELETE. Each subclass builds its URL (the object's id in
 * the path or the query) and overrides createRequest with {@code mRequest = new HttpDelete(url)}.
 */
public abstract class DeleteRequest extends NetworkRequest {

    protected HttpDelete mRequest;

    public DeleteRequest(Context context, RequestCallback delegate) {
        super(context, delegate);
    }
}
