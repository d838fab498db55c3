// Stand-in for the web-view video player module (not served): its player constants.
package com.edmodo.video.webview.core;

public final class PlayerConstants {
    private PlayerConstants() {
    }

    public enum PlayerState {
        UNKNOWN, ENDED, PLAYING, PAUSED, BUFFERING
    }

    public enum PlayerError {
        UNKNOWN
    }

    public enum PlaybackRate {
        UNKNOWN
    }
}
