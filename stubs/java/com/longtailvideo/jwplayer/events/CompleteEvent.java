// Stand-in for JW Player's CompleteEvent (SDK not served).
package com.longtailvideo.jwplayer.events;
public class CompleteEvent {
}
