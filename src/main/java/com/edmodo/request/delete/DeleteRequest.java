/*
 * Base class for delete calls. It passes request id 0 to NetworkRequest and wraps the URL from
 * getUrl in an HttpDelete kept in mRequest, while subclasses supply the object, segments,
 * parameters and response handling.
 */
package com.edmodo.request.delete;

import android.content.Context;

import com.edmodo.request.NetworkRequest;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpUriRequest;

abstract public class DeleteRequest extends NetworkRequest {

    protected HttpDelete mRequest;   

    public DeleteRequest(Context ctx, RequestCallback cb) {
        super(0, ctx, cb);
    }

    @Override
    public HttpUriRequest createRequest() throws Exception {
        mRequest = new HttpDelete( getUrl() );        
        return mRequest;
    }
}
