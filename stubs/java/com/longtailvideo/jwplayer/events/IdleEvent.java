// Stand-in for JW Player's IdleEvent (SDK not served).
package com.longtailvideo.jwplayer.events;
import com.longtailvideo.jwplayer.core.PlayerState;

public class IdleEvent {
    private final PlayerState mOldState;

    public IdleEvent(PlayerState oldState) {
        mOldState = oldState;
    }

    public PlayerState getOldState() {
        return mOldState;
    }
}
