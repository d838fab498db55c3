/*
 * Sends a PUT that marks a timeline item as done or not done and returns the TimelineItem. Unlike
 * the neighbouring requests, it formats the id into the path instead of passing it to addSegment.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Update status of the given timeline item
 */
public class UpdateTimelineStatusRequest extends OneAPIRequest<TimelineItem> {

    private final static String API_NAME = "todos/%1$s";

    public UpdateTimelineStatusRequest(String itemId, boolean markAsDone, NetworkCallback<TimelineItem> requestCallback) {
        super(Method.PUT, String.format(API_NAME, itemId), constructBodyParams(markAsDone), requestCallback);
    }

    /**
     * The body holds the single "mark_as_done" flag, so one request can set the item either way.
     */
    private static Map<String, Object> constructBodyParams(boolean markAsDone) {
        Map<String, Object> params = new HashMap<>();
        params.put("mark_as_done", markAsDone);
        return params;
    }
}
