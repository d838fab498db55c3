package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * One API request to report a discover resource.
 */
public class PostFlaggedResourceRequest extends OneAPIRequest<Object> {
    /**
     * Path of the flag endpoint; the body names the flagged item by source and id.
     */
    private static final String API_NAME = "flagged_resources";
    /**
     * The one source value defined here, for flagging a discover resource.
     */
    public static final String SOURCE_DISCOVER_RESOURCE = "discover_resource";

    /**
     * Creates a new instance of this class.
     *
     * @param source Source page for analytics.
     * @param sourceId Id of discover resource
     * @param reasonId Id of the reason for flagging this resource.
     * @param additionalInfo Additional information for reporting this resource.
     * @param callback Corresponding callback.
     */
    public PostFlaggedResourceRequest(String source, long sourceId, long reasonId,
            String additionalInfo, NetworkCallback<Object> callback) {
        // Failures and results come back as a raw Object, since no response type is parsed.
        super(Method.POST, API_NAME,
            constructBodyParams(source, sourceId, reasonId, additionalInfo), callback);
    }

    /**
     * @param source Source page for analytics.
     * @param sourceId Id of discover resource
     * @param reasonId Id of the reason for flagging this resource.
     * @param additionalInfo Additional information for reporting this resource.
     * @return The constructed parameters.
     */
    private static Map<String, Object> constructBodyParams(String source, long sourceId,
            long reasonId, String additionalInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("source_id", sourceId);
        params.put("reason_id", reasonId);
        // additional_info is put even when null or empty.
        params.put("additional_info", additionalInfo);
        return params;
    }
}
