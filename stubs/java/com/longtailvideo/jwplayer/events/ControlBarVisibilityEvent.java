// Stand-in for JW Player's ControlBarVisibilityEvent (SDK not served).
package com.longtailvideo.jwplayer.events;
public class ControlBarVisibilityEvent {
    private final boolean mVisible;

    public ControlBarVisibilityEvent(boolean visible) {
        mVisible = visible;
    }

    public boolean isVisible() {
        return mVisible;
    }
}
