// Stand-in for us.zoom.sdk.ZoomSDK (Zoom Android SDK, not served): initializes without a Zoom
// service behind it; its meeting service has no meetings to start or join.
package us.zoom.sdk;

import android.content.Context;

public class ZoomSDK {
    private static final ZoomSDK INSTANCE = new ZoomSDK();

    private boolean mInitialized;
    private final MeetingService mMeetingService = new MeetingService();

    private ZoomSDK() {
    }

    public static ZoomSDK getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public void initialize(Context context, ZoomSDKInitializeListener listener, ZoomSDKInitParams params) {
        mInitialized = true;
        listener.onZoomSDKInitializeResult(ZoomError.ZOOM_ERROR_SUCCESS, 0);
    }

    public void uninitialize() {
        mInitialized = false;
    }

    public MeetingService getMeetingService() {
        return mInitialized ? mMeetingService : null;
    }
}
