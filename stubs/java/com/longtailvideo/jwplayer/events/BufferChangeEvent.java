// Stand-in for JW Player's BufferChangeEvent (SDK not served).
package com.longtailvideo.jwplayer.events;
public class BufferChangeEvent {
    private final int mBufferPercent;

    public BufferChangeEvent(int bufferPercent) {
        mBufferPercent = bufferPercent;
    }

    public int getBufferPercent() {
        return mBufferPercent;
    }
}
