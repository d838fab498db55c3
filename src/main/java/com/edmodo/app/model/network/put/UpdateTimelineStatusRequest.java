package com.edmodo.app.model.network.put;

import com.android.volley.Request;
import com.edmodo.app.model.datastructure.stream.TimelineItem;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * A request to mark a {@link TimelineItem} to done or undo.
 */
public class UpdateTimelineStatusRequest extends OneAPIRequest<TimelineItem> {

    // todos/{id}
    private static final String API_NAME = "todos/%1$s";

    public UpdateTimelineStatusRequest(final String todoId, final boolean done,
                                       final NetworkCallback<TimelineItem> callback) {
        super(Request.Method.PUT, String.format(API_NAME, todoId),
                constructBodyParams(done), callback);
    }

    private static Map<String, Object> constructBodyParams(final boolean done) {
        Map<String, Object> bodyRequestParams = new HashMap<>();
        // True marks the item done, and false reverts it.
        bodyRequestParams.put("mark_as_done", done);
        return bodyRequestParams;
    }

}
