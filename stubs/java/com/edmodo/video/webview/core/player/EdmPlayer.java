// Stand-in for the web-view video player module (not served): no video is decoded; the player
// reports to its listeners the states its calls ask for.
package com.edmodo.video.webview.core.player;

import com.edmodo.video.webview.core.PlayerConstants.PlayerState;
import com.edmodo.video.webview.core.player.listeners.EdmPlayerListener;

import java.util.ArrayList;
import java.util.Collection;

public final class EdmPlayer {
    private final Collection<EdmPlayerListener> listeners;

    public EdmPlayer(Collection<EdmPlayerListener> listeners) {
        this.listeners = listeners;
    }

    // Nothing is loaded: play() starts from wherever seekTo() last put the player.
    public void cueVideo(String videoUrl, float startSeconds) {
    }

    public void play() {
        changeState(PlayerState.PLAYING);
    }

    public void pause() {
        changeState(PlayerState.PAUSED);
    }

    public void seekTo(float seconds) {
        for (EdmPlayerListener listener : new ArrayList<>(listeners)) {
            listener.onCurrentSecond(this, seconds);
        }
    }

    // No sound is played, so there is nothing to mute.
    public void mute() {
    }

    public void unMute() {
    }

    private void changeState(PlayerState state) {
        for (EdmPlayerListener listener : new ArrayList<>(listeners)) {
            listener.onStateChange(this, state);
        }
    }
}
