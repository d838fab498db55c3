// Stand-in for us.zoom.sdk.MeetingError (Zoom Android SDK, not served).
package us.zoom.sdk;

public interface MeetingError {
    int MEETING_ERROR_SUCCESS = 0;
    int MEETING_ERROR_MEETING_NOT_EXIST = 9;
}
