// Stand-in for the web-view video player module (not served): the player's callbacks.
package com.edmodo.video.webview.core.player.listeners;

import com.edmodo.video.webview.core.PlayerConstants;
import com.edmodo.video.webview.core.player.EdmPlayer;

public interface EdmPlayerListener {
    void onReady(EdmPlayer edmPlayer);

    void onStateChange(EdmPlayer edmPlayer, PlayerConstants.PlayerState state);

    void onPlaybackRateChange(EdmPlayer edmPlayer, PlayerConstants.PlaybackRate playbackRate);

    void onError(EdmPlayer edmPlayer, PlayerConstants.PlayerError error);

    void onCurrentSecond(EdmPlayer edmPlayer, float second);

    void onVideoDuration(EdmPlayer edmPlayer, float duration);

    void onVideoLoadedFraction(EdmPlayer edmPlayer, float loadedFraction);

    void onVideoId(EdmPlayer edmPlayer, String videoId);
}
