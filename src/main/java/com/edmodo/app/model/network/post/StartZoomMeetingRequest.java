/*
 * Starts a meeting with a POST to zoom_meetings/start. It uses the superclass constructor that
 * takes no body map, adds the meeting id as a segment and returns the meeting settings to the
 * callback.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.stream.Lecture;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class StartZoomMeetingRequest extends OneAPIRequest<Lecture.MeetingSettings> {

    private static final String API_NAME = "zoom_meetings/start";

    public StartZoomMeetingRequest(String zoomMeetingId, NetworkCallback<Lecture.MeetingSettings> callback) {
        super(Method.POST, API_NAME, callback);
        addSegment(zoomMeetingId);
    }
}
