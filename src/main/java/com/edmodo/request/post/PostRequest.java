package com.edmodo.request.post;

import android.content.Context;

import com.edmodo.request.NetworkRequest;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for all other post requests.
 */
public abstract class PostRequest extends NetworkRequest {

    protected HttpPost mRequest;
    
    /**
     * Create a new PostRequest.
     * 
     * @param context Application context.
     * @param delegate RequestCallback delegate.
     */
    public PostRequest(Context context, RequestCallback delegate) {
        // Every POST request passes 0 as the first NetworkRequest argument.
        super(0, context, delegate);
    }
    

    /**
     * Builds a JSON POST from getJson(). The body is encoded as UTF-8 and both Accept and
     * Content-Type are JSON, so a subclass whose getJson returns null fails here with a
     * NullPointerException.
     */
    protected HttpPost getRequest(String url) throws UnsupportedEncodingException,
            JSONException, FileNotFoundException {
        StringEntity se = new StringEntity(getJson().toString(), "UTF-8");
        HttpPost request = new HttpPost(url);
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
