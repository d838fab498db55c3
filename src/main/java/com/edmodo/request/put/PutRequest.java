package com.edmodo.request.put;

import android.content.Context;

import com.edmodo.request.NetworkRequest;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for all PUT requests.
 */
public abstract class PutRequest extends NetworkRequest {

    protected HttpPut mRequest;

    /**
     * Create a new PutRequest instance.
     * 
     * @param context Application context.
     * @param delegate RequestCallback delegate.
     */
    public PutRequest(Context context,
            RequestCallback delegate) {
        // Every PUT request passes 0 as the first NetworkRequest argument, the same as the POST
        // base.
        super(0, context, delegate);
    }
    
    /**
     * Unlike PostRequest, the StringEntity here is built without naming a charset, so the library
     * default encoding applies to non-ASCII JSON.
     */
    protected HttpPut getRequest(String url) throws UnsupportedEncodingException, JSONException {
        StringEntity se = new StringEntity(getJson().toString());
        HttpPut request = new HttpPut(url);
        request.setEntity(se);
        request.setHeader("Accept", "application/json");
        request.setHeader("Content-Type", "application/json");

        return request;
    }

    @Override
    public HttpUriRequest createRequest() throws Exception {
        mRequest = getRequest(getUrl());

        return mRequest;
    }
    
    /**
     * Convert the request parameters to JSON.
     * 
     * @return The JSON request data.
     * @throws JSONException
     */
    protected abstract JSONObject getJson() throws JSONException;

}
