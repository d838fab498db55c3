// Stand-in for JW Player's ReadyEvent (SDK not served).
package com.longtailvideo.jwplayer.events;
public class ReadyEvent {
    public final double mSetupTime;

    public ReadyEvent(double setupTime) {
        mSetupTime = setupTime;
    }
}
