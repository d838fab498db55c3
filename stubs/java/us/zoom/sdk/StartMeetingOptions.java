// Stand-in for us.zoom.sdk.StartMeetingOptions (Zoom Android SDK, not served).
package us.zoom.sdk;

public class StartMeetingOptions {
}
