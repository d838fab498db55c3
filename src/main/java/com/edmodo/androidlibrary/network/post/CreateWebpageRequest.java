/*
 * Registers a webpage by POSTing its URI to the webpages endpoint, unchanged and as the only body
 * key; the reply is parsed as a Webpage.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.datastructure.webpages.Webpage;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates a webpage for the given URI.
 */
public class CreateWebpageRequest extends OneAPIRequest<Webpage> {

    private static final String API_NAME = "webpages";

    public CreateWebpageRequest(String uri, NetworkCallback<Webpage> callback) {
        super(Method.POST, API_NAME, constructBodyParams(uri), callback);
    }

    private static Map<String, Object> constructBodyParams(String uri) {
        Map<String, Object> bodyParams = new HashMap<>();
        // The uri is put in as given, including null, since HashMap accepts null values.
        bodyParams.put("uri", uri);
        return bodyParams;
    }
}
