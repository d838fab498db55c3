// Stand-in for a JW Player internal (not served): the event types that are sent at most once.
package com.longtailvideo.jwplayer.b;

public final class b {
    /** Event types that start out as already sent; none here. */
    static final String[] a = new String[0];

    private b() {
    }
}
