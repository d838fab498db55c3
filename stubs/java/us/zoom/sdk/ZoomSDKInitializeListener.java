// Stand-in for us.zoom.sdk.ZoomSDKInitializeListener (Zoom Android SDK, not served).
package us.zoom.sdk;

public interface ZoomSDKInitializeListener {
    void onZoomSDKInitializeResult(int errorCode, int internalErrorCode);

    void onZoomAuthIdentityExpired();
}
