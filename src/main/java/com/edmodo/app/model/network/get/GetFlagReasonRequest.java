/*
 * Builds a GET on flagging_reasons filtered by a source query parameter, and the callback receives
 * the list of FlagReason entries.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.flag.FlagReason;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

public class GetFlagReasonRequest extends OneAPIRequest<List<FlagReason>> {
    private static final String API_NAME = "flagging_reasons";
    /**
     * This is one accepted value for source. Any string passed to the constructor is sent
     * unchanged.
     */
    public static final String SOURCE_DISCOVER_RESOURCE = "discover_resource";

    public GetFlagReasonRequest(final String source, final NetworkCallback<List<FlagReason>> callback) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("source", source);
    }
}
