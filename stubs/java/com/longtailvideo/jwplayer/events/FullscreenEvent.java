// Stand-in for JW Player's FullscreenEvent (SDK not served).
package com.longtailvideo.jwplayer.events;
public class FullscreenEvent {
    private final boolean mFullscreen;

    public FullscreenEvent(boolean fullscreen) {
        mFullscreen = fullscreen;
    }

    public boolean getFullscreen() {
        return mFullscreen;
    }
}
