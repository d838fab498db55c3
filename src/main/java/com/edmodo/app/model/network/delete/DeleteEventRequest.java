/*
 * Builds a DELETE request for one event, identified by eventId through addSegment, and sends the
 * all_events choice as a URL parameter rather than in a body. The callback is the headers-aware
 * NetworkCallbackWithHeaders variant, typed Object.
 */
package com.edmodo.app.model.network.delete;

import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * DELETE events/{id}: delete a specific event
 *
 * all_events: boolean URL parameter, whether all events of the series are deleted.
 */
public class DeleteEventRequest extends OneAPIRequest<Object> {
    public static final String API_NAME = "events";

    public DeleteEventRequest(long eventId, boolean allEvents, NetworkCallbackWithHeaders<Object> networkCallback) {
        super(Method.DELETE, API_NAME, networkCallback);
        addSegment(eventId);
        // The boolean is passed through as given, so the false case still sends all_events
        // explicitly instead of leaving the parameter out.
        addUrlParam("all_events", allEvents);
    }

    private static Map<String, Object> constructBodyParams(boolean allEvents) {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> eventMap = new HashMap<>();
        map.put("event", eventMap);
        eventMap.put("all_events", allEvents);
        return map;
    }
}
