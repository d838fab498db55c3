/*
 * Fetches one timeline item with a GET to timeline/{timelineItemId}, with the id appended as a
 * path segment.
 */
package com.edmodo.app.model.network;

import com.edmodo.app.model.datastructure.stream.TimelineItem;

public class TimelineItemRequest extends OneAPIRequest<TimelineItem> {

    public TimelineItemRequest(String timelineItemId, NetworkCallback<TimelineItem> callback) {
        super(Method.GET, "timeline", callback);
        addSegment(timelineItemId);
    }
}
