/*
 * Fetches recipients of a given type from the compact_json endpoint, where each recipient arrives
 * as a list of strings rather than a typed object. Response headers are passed to the callback
 * along with the list.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class GetCompactRecipientsRequest
        extends OneAPIRequest<List<List<String>>> {

    private static final String API_NAME = "recipients.compact_json";

    public GetCompactRecipientsRequest(
            String type,
            NetworkCallbackWithHeaders<List<List<String>>> callback) {

        super(Method.GET, API_NAME, callback);

        addUrlParam("type", type);
    }
}
