// Stand-in for us.zoom.sdk.MeetingService (Zoom Android SDK, not served): no meeting is ever in
// progress, and no meeting can be started or joined (there is no Zoom service).
package us.zoom.sdk;

import android.content.Context;

public class MeetingService {
    public static final int USER_TYPE_API_USER = 99;

    MeetingService() {
    }

    public MeetingStatus getMeetingStatus() {
        return MeetingStatus.MEETING_STATUS_IDLE;
    }

    public int startMeetingWithParams(Context context, StartMeetingParamsWithoutLogin params, StartMeetingOptions options) {
        return MeetingError.MEETING_ERROR_MEETING_NOT_EXIST;
    }

    public int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        return MeetingError.MEETING_ERROR_MEETING_NOT_EXIST;
    }
}
