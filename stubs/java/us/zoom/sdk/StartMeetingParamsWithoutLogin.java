// Stand-in for us.zoom.sdk.StartMeetingParamsWithoutLogin (Zoom Android SDK, not served).
package us.zoom.sdk;

public class StartMeetingParamsWithoutLogin {
    public String userId;
    public String zoomAccessToken;
    public String meetingNo;
    public String displayName;
    public int userType;
}
