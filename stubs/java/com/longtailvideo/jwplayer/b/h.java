// Stand-in for a JW Player internal (not served): the tracker interface that i implements.
package com.longtailvideo.jwplayer.b;

public interface h {
    void a();
}
