/*
 * Submits a URI to "webpages" by POST with a body holding only "uri", and the server's Webpage
 * reply goes to the callback.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.webpages.Webpage;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class CreateWebpageRequest extends OneAPIRequest<Webpage>
{
    private static final String API_NAME = "webpages";

    public CreateWebpageRequest(String uri,
                                NetworkCallback<Webpage> callback)
    {
        super(Method.POST, API_NAME, constructBodyParams(uri), callback);
    }

    private static Map<String, Object> constructBodyParams(String uri)
    {
        Map<String, Object> bodyParams = new HashMap<>();

        // The URI is neither checked nor encoded here; a null uri is stored as a null value.
        bodyParams.put("uri", uri);

        return bodyParams;
    }
}
