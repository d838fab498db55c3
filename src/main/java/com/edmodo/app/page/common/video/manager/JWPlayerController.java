/*
 * Declares what a video player manager offers its hosts: preparing one or several playlist items
 * inside a parent view, playback control, state queries, the resume point (item index and
 * position) and a free-form tag object.
 */
package com.edmodo.app.page.common.video.manager;

import android.view.ViewGroup;

import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.List;

public interface JWPlayerController
{
    void prepare(ViewGroup parent, PlaylistItem playlistItem);

    void prepare(ViewGroup parent, List<PlaylistItem> playlistItems);

    void play();

    void pause();

    void destroy();

    void stop();

    boolean isPlaying();

    boolean isStop();

    double getDuration();

    boolean isFullScreen();

    boolean onBackPressed();

    int getCurrentPlayItemIndex();

    double getCurrentPosition();

    Object getPlayTag();

    void setPlayTag(Object tag);
}
