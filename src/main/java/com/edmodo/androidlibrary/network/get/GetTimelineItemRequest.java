/*
 * Builds a GET for a single timeline item, naming the item by id in the path, and delivers a
 * TimelineItem to the callback.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetTimelineItemRequest extends OneAPIRequest<TimelineItem> {

    private static final String API_NAME = "timeline";

    public GetTimelineItemRequest(String timelineItemId, NetworkCallback<TimelineItem> callback) {

        super(Method.GET, API_NAME, callback);

        // The string id is added as a path segment after the timeline endpoint name.
        addSegment(timelineItemId);
    }
}
