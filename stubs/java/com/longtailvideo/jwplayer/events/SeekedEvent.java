// Stand-in for JW Player's SeekedEvent (SDK not served).
package com.longtailvideo.jwplayer.events;
public class SeekedEvent {
    private final double mPosition;

    public SeekedEvent(double position) {
        mPosition = position;
    }

    public double getPosition() {
        return mPosition;
    }
}
