/*
 * Collects options for a StandardPlayerManager from a fragment or an activity. The constructor
 * captures the activity and its Lifecycle, and the fluent setters record playlist advance,
 * autostart, the mute checkbox, list autoplay and an item listener. buildStandardPlayerManager
 * passes the builder to the manager's constructor, which reads these package-private fields
 * directly.
 */
package com.edmodo.app.page.common.video.manager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;

public class PlayerManagerBuilder
{
    FragmentActivity activity;
    Lifecycle lifecycle;
    boolean playNextVideo;
    /**
     * Defaults are no autostart and a visible mute checkbox; playNextVideo starts false as the
     * Java default for a boolean field.
     */
    boolean autoStart = false;
    boolean needMuteCheckBox = true;
    boolean autoPlay = true;
    VideoPlayerEvents.OnPlaylistItemListener onPlaylistItemListener;

    PlayerManagerBuilder(Fragment fragment)
    {
        // A fragment that is not yet added has no activity, so construction is refused rather than
        // storing a null activity.
        if (fragment == null || !fragment.isAdded())
            throw new IllegalArgumentException("please call this method after super.onCreateView()");
        activity = fragment.getActivity();
        lifecycle = fragment.getLifecycle();
    }

    PlayerManagerBuilder(FragmentActivity activity)
    {
        // A finishing activity is refused as well, because the manager needs a live activity to
        // inflate views and queue network requests.
        if (activity == null || activity.isFinishing())
            throw new IllegalArgumentException("please call this method after super.onCreate()");
        this.activity = activity;
        lifecycle = activity.getLifecycle();
    }

    public PlayerManagerBuilder playNextVideoAutomatically(boolean playNextVideo)
    {
        this.playNextVideo = playNextVideo;
        return this;
    }

    public PlayerManagerBuilder autoStart(boolean autoStart)
    {
        this.autoStart = autoStart;
        return this;
    }

    public PlayerManagerBuilder needMuteCheckBox(boolean need)
    {
        this.needMuteCheckBox = need;
        return this;
    }

    public PlayerManagerBuilder listAutoPlay(boolean autoPlay)
    {
        this.autoPlay = autoPlay;
        return this;
    }

    public PlayerManagerBuilder onPlaylistItemListener(VideoPlayerEvents.OnPlaylistItemListener onPlaylistItemListener)
    {
        this.onPlaylistItemListener = onPlaylistItemListener;
        return this;
    }

    public StandardPlayerManager buildStandardPlayerManager()
    {
        return new StandardPlayerManager(this);
    }
}
