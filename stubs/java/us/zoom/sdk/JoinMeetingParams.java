// Stand-in for us.zoom.sdk.JoinMeetingParams (Zoom Android SDK, not served).
package us.zoom.sdk;

public class JoinMeetingParams {
    public String meetingNo;
    public String password;
    public String displayName;
}
