// Stand-in for us.zoom.sdk.ZoomError (Zoom Android SDK, not served).
package us.zoom.sdk;

public interface ZoomError {
    int ZOOM_ERROR_SUCCESS = 0;
}
