// Stand-in for JW Player's TimeEvent (SDK not served).
package com.longtailvideo.jwplayer.events;
public class TimeEvent {
    private final double mPosition;
    private final double mDuration;

    public TimeEvent(double position, double duration) {
        mPosition = position;
        mDuration = duration;
    }

    public double getPosition() {
        return mPosition;
    }

    public double getDuration() {
        return mDuration;
    }
}
