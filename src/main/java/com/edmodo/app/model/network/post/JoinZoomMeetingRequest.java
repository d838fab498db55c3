/*
 * POSTs with no body to "zoom_meetings/join" with the class message id as an extra path segment,
 * returning the meeting's settings.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.stream.Lecture;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

/**
 * Request to join Zoom meeting.
 */
public class JoinZoomMeetingRequest extends OneAPIRequest<Lecture.MeetingSettings>
{
    private static final String API_NAME = "zoom_meetings/join";

    public JoinZoomMeetingRequest(String classMessageId, NetworkCallback<Lecture.MeetingSettings> callback)
    {
        super(Method.POST, API_NAME, callback);

        // Appended after super runs, so it follows API_NAME in the path.
        addSegment(classMessageId);
    }
}
