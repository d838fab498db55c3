/*
 * Fetches a single event by id, added as a path segment under events, with the response headers
 * passed to the callback.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.stream.Event;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

public class GetEventRequest extends OneAPIRequest<Event> {

    public static final String API_NAME = "events";

    public GetEventRequest(long eventId, NetworkCallbackWithHeaders<Event> networkCallback) {
        super(Method.GET, API_NAME, networkCallback);
        addSegment(eventId);
    }

}
