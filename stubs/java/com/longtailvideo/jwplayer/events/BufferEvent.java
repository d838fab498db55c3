// Stand-in for JW Player's BufferEvent (SDK not served).
package com.longtailvideo.jwplayer.events;
import com.longtailvideo.jwplayer.core.PlayerState;

public class BufferEvent {
    private final PlayerState mOldState;

    public BufferEvent(PlayerState oldState) {
        mOldState = oldState;
    }

    public PlayerState getOldState() {
        return mOldState;
    }
}
