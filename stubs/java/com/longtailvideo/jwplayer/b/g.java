// Stand-in for a JW Player internal (not served): the analytics dispatcher; no analytics are sent.
package com.longtailvideo.jwplayer.b;

import android.os.Handler;

public final class g {
    final Handler a;

    public g(Handler handler) {
        this.a = handler;
    }

    public final void a(f event) {
    }
}
