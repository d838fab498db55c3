package com.seltadex.edmodo.request;

import android.content.Context;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for the requests sent as HTTP PUT with a JSON body. Each subclass builds its URL and
 * overrides createRequest with {@code mRequest = getRequest(url)}.
 */
public abstract class PutRequest extends NetworkRequest {

    protected HttpPut mRequest;

    public PutRequest(Context context, RequestCallback delegate) {
        super(context, delegate);
    }

    /**
     * @return a PUT to the url whose UTF-8 body is the JSON from getJson(), with JSON Accept and
     * Content-Type headers.
     */
    protected HttpPut getRequest(String url) throws UnsupportedEncodingException, JSONException {
        StringEntity se = new StringEntity(getJson().toString(), "UTF-8");
        HttpPut request = new HttpPut(url);
        request.setEntity(se);
        request.setHeader("Accept", "application/json");
        request.setHeader("Content-Type", "application/json");
        return request;
    }

    /**
     * @return the request parameters as the JSON body.
     */
    protected abstract JSONObject getJson() throws JSONException;
}
