/*
 * Fetches the list of flagging reasons for one source with a GET to "flagging_reasons", sending
 * the source as a query parameter. SOURCE_DISCOVER_RESOURCE is one value callers can pass.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.flag.FlagReason;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class GetFlagReasonRequest extends OneAPIRequest<List<FlagReason>> {

    private static final String API_NAME = "flagging_reasons";
    public static final String SOURCE_DISCOVER_RESOURCE = "discover_resource";

    public GetFlagReasonRequest(String source,
            NetworkCallback<List<FlagReason>> listener) {
        super(Method.GET, API_NAME, listener);
        addUrlParam("source", source);
    }

}
