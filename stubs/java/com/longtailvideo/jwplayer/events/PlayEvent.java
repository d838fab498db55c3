// Stand-in for JW Player's PlayEvent (SDK not served).
package com.longtailvideo.jwplayer.events;
import com.longtailvideo.jwplayer.core.PlayerState;

public class PlayEvent {
    private final PlayerState mOldState;

    public PlayEvent(PlayerState oldState) {
        mOldState = oldState;
    }

    public PlayerState getOldState() {
        return mOldState;
    }
}
