/*
 * Timed analytics event whose duration is the elapsed-realtime gap between construction and
 * a(long), less the value in b. b(long) stores the duration and passes it to a(String, String)
 * under key sst for category "se", which also passes Build.VERSION.RELEASE, or sff for "ss".
 */
package com.longtailvideo.jwplayer.b;

import android.os.Build;
import android.os.SystemClock;

@SuppressWarnings("SameParameterValue")
public final class e extends f {

    /**
     * Start time in milliseconds SystemClock.elapsedRealtime()
     */
    private long e;
    /**
     * End time in milliseconds SystemClock.elapsedRealtime()
     */
    private long f;
    /**
     * Duration in milliseconds
     */
    long a;

    long b;


    public e(String category) {
        this(category, SystemClock.elapsedRealtime());
    }

    private e(String category, long startTime) {
        super(category);
        this.e = startTime;
    }

    public final void a(long endTime) {
        this.f = endTime;
        long totalDuration = endTime - e;
        // With start 1000, end 4000 and b at 500, the recorded duration is 2500 ms.
        b(totalDuration - b);
    }

    public final void b(long totalDuration) {
        this.a = totalDuration;
        switch (c) {
            case "se":
                a("sst", Long.toString(this.a));
                a("sov", Build.VERSION.RELEASE);
                break;
            case "ss":
                a("sff", Long.toString(this.a));
                break;
        }
    }
}
