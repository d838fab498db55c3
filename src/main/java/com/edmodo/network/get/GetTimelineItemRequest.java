/*
 * Fetches a single timeline item from the timeline endpoint and parses it with TimelineItemParser.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.stream.TimelineItemParser;
import com.edmodo.network.OneAPIRequest;

/**
 * A request to get a timeline item via its ID.
 */
public class GetTimelineItemRequest extends OneAPIRequest<TimelineItem> {
    private static final String API_NAME = "timeline";

    public GetTimelineItemRequest(String timelineItemId, NetworkCallback<TimelineItem> callback) {
        super(Method.GET, API_NAME, new TimelineItemParser(), callback);
        // The id is a String rather than a number, so it goes into the path exactly as given.
        addSegment(timelineItemId);
    }
}
