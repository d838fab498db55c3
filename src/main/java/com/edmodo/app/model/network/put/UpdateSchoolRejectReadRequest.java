/*
 * Sends a PUT to school_reject_join_request_histories with the read_all segment and no body
 * fields, expecting no result body.
 */
package com.edmodo.app.model.network.put;

import com.android.volley.Request;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class UpdateSchoolRejectReadRequest extends OneAPIRequest<Void> {

    private static final String API_NAME = "school_reject_join_request_histories";
    private static final String SEGMENT_NAME = "read_all";

    public UpdateSchoolRejectReadRequest(NetworkCallback<Void> callback) {
        // The body map is null because this request has no fields to send.
        super(Request.Method.PUT, API_NAME, null, callback);
        addSegment(SEGMENT_NAME);
    }
}
