// Stand-in for JW Player's PauseEvent (SDK not served).
package com.longtailvideo.jwplayer.events;
import com.longtailvideo.jwplayer.core.PlayerState;

public class PauseEvent {
    private final PlayerState mOldState;

    public PauseEvent(PlayerState oldState) {
        mOldState = oldState;
    }

    public PlayerState getOldState() {
        return mOldState;
    }
}
