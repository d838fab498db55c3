/*
 * Builds a GET request for one timeline item. It appends the item's string id as a path segment
 * after the timeline endpoint name.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.stream.TimelineItem;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class GetTimelineItemRequest extends OneAPIRequest<TimelineItem> {

    private static final String API_NAME = "timeline";

    public GetTimelineItemRequest(String itemId, NetworkCallback<TimelineItem> l) {
        super(Method.GET, API_NAME, l);
        addSegment(itemId);
    }
}
