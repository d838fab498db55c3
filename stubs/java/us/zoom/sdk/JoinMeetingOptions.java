// Stand-in for us.zoom.sdk.JoinMeetingOptions (Zoom Android SDK, not served).
package us.zoom.sdk;

public class JoinMeetingOptions {
}
