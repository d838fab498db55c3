// Stand-in for a JW Player internal (not served): the player version.
package com.longtailvideo.jwplayer.e;

public final class o {
    private o() {
    }

    public static String a() {
        return "0";
    }
}
