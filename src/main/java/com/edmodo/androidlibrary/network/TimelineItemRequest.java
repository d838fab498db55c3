/*
 * Fetches a single timeline item by appending its id as a path segment after "timeline".
 */
package com.edmodo.androidlibrary.network;

import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;

public class TimelineItemRequest extends OneAPIRequest<TimelineItem> {
    public TimelineItemRequest(String id, NetworkCallback<TimelineItem> callback) {
        super(Method.GET, "timeline", callback);

        addSegment(id);
    }
}
