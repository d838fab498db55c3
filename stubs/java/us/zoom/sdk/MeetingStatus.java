// Stand-in for us.zoom.sdk.MeetingStatus (Zoom Android SDK, not served).
package us.zoom.sdk;

public enum MeetingStatus {
    MEETING_STATUS_IDLE,
    MEETING_STATUS_CONNECTING,
    MEETING_STATUS_INMEETING
}
