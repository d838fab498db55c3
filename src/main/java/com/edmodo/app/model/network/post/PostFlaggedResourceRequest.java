/*
 * Reports a resource as inappropriate by POSTing its source, id, reason id and extra notes to
 * "flagged_resources". The reply is typed only as Object, so the callback gets no specific model.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Request to flag a resource as inappropriate.
 */
public class PostFlaggedResourceRequest extends OneAPIRequest<Object>
{
    private static final String API_NAME = "flagged_resources";

    /**
     * A value for resourceSource; the constructor accepts any string and does not check it against
     * this.
     */
    public static final String SOURCE_DISCOVER_RESOURCE     = "discover_resource";

    public PostFlaggedResourceRequest(String resourceSource,
                                      long   resourceId,
                                      long   reportReasonId,
                                      String additionalInformation,
                                      NetworkCallback<Object> callback)
    {
        super(Method.POST,
              API_NAME,
              constructBodyParams(resourceSource,
                                  resourceId,
                                  reportReasonId,
                                  additionalInformation),
              callback);
    }

    private static Map<String,Object> constructBodyParams(String resourceSource,
                                                          long   resourceId,
                                                          long   reportReasonId,
                                                          String additionalInformation)
    {
        Map<String, Object> params = new HashMap<>();

        // Wire keys differ from the argument names: resourceSource goes as "source", resourceId as
        // "source_id", reportReasonId as "reason_id" and additionalInformation as
        // "additional_info". All four keys are always put, even when additionalInformation is null
        // or empty.
        params.put("source",             resourceSource);
        params.put("source_id",          resourceId);
        params.put("reason_id",          reportReasonId);
        params.put("additional_info",    additionalInformation);

        return params;
    }
}
