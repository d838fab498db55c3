// Stand-in for a JW Player internal (not served): the analytics tracker that d.a builds.
package com.longtailvideo.jwplayer.b;

public final class c {
    final i a;

    public c(i eventTracker) {
        this.a = eventTracker;
    }
}
