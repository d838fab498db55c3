// Stand-in for JW Player's FullscreenHandler (SDK not served).
package com.longtailvideo.jwplayer.fullscreen;

public interface FullscreenHandler {
    void onFullscreenRequested();

    void onFullscreenExitRequested();
}
