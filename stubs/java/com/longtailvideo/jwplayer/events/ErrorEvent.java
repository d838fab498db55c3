// Stand-in for JW Player's ErrorEvent (SDK not served).
package com.longtailvideo.jwplayer.events;
public class ErrorEvent {
    private final String mMessage;

    public ErrorEvent(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
