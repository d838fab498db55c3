// Stand-in for JW Player's JWPlayerView (SDK not served): keeps the playlist, position and state
// and reports them to the listeners the way the player does, but renders no video.
package com.longtailvideo.jwplayer;

import android.content.Context;
import android.widget.FrameLayout;

import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.events.BufferChangeEvent;
import com.longtailvideo.jwplayer.events.BufferEvent;
import com.longtailvideo.jwplayer.events.CompleteEvent;
import com.longtailvideo.jwplayer.events.ControlBarVisibilityEvent;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.FullscreenEvent;
import com.longtailvideo.jwplayer.events.IdleEvent;
import com.longtailvideo.jwplayer.events.PauseEvent;
import com.longtailvideo.jwplayer.events.PlayEvent;
import com.longtailvideo.jwplayer.events.PlaylistItemEvent;
import com.longtailvideo.jwplayer.events.ReadyEvent;
import com.longtailvideo.jwplayer.events.SeekedEvent;
import com.longtailvideo.jwplayer.events.TimeEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.fullscreen.FullscreenHandler;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class JWPlayerView extends FrameLayout {
    private final PlayerConfig mConfig;
    private final List<PlaylistItem> mPlaylist = new ArrayList<>();
    private PlayerState mState = PlayerState.IDLE;
    private int mPlaylistIndex;
    private double mPosition;
    private boolean mMute;
    private boolean mControls = true;
    private boolean mFullscreen;
    private FullscreenHandler mFullscreenHandler;

    private final Set<VideoPlayerEvents.OnReadyListener> mReadyListeners = new CopyOnWriteArraySet<>();
    private final Set<VideoPlayerEvents.OnPlayListener> mPlayListeners = new CopyOnWriteArraySet<>();
    private final Set<VideoPlayerEvents.OnPauseListener> mPauseListeners = new CopyOnWriteArraySet<>();
    private final Set<VideoPlayerEvents.OnIdleListener> mIdleListeners = new CopyOnWriteArraySet<>();
    private final Set<VideoPlayerEvents.OnBufferListener> mBufferListeners = new CopyOnWriteArraySet<>();
    private final Set<VideoPlayerEvents.OnErrorListener> mErrorListeners = new CopyOnWriteArraySet<>();
    private final Set<VideoPlayerEvents.OnCompleteListener> mCompleteListeners = new CopyOnWriteArraySet<>();
    private final Set<VideoPlayerEvents.OnSeekedListener> mSeekedListeners = new CopyOnWriteArraySet<>();
    private final Set<VideoPlayerEvents.OnTimeListener> mTimeListeners = new CopyOnWriteArraySet<>();
    private final Set<VideoPlayerEvents.OnBufferChangeListener> mBufferChangeListeners = new CopyOnWriteArraySet<>();
    private final Set<VideoPlayerEvents.OnPlaylistItemListener> mPlaylistItemListeners = new CopyOnWriteArraySet<>();
    private final Set<VideoPlayerEvents.OnFullscreenListener> mFullscreenListeners = new CopyOnWriteArraySet<>();
    private final Set<VideoPlayerEvents.OnControlBarVisibilityListener> mControlBarListeners = new CopyOnWriteArraySet<>();

    public JWPlayerView(Context context, PlayerConfig config) {
        super(context);
        mConfig = config;
    }

    public void load(List<PlaylistItem> playlist) {
        mPlaylist.clear();
        if (playlist != null) {
            mPlaylist.addAll(playlist);
        }
        mPlaylistIndex = 0;
        mPosition = 0;
        for (VideoPlayerEvents.OnReadyListener l : mReadyListeners) l.onReady(new ReadyEvent(0));
        if (!mPlaylist.isEmpty()) {
            PlaylistItemEvent event = new PlaylistItemEvent(0, mPlaylist.get(0));
            for (VideoPlayerEvents.OnPlaylistItemListener l : mPlaylistItemListeners) l.onPlaylistItem(event);
            if (mConfig != null && mConfig.getAutostart()) {
                play();
            }
        }
    }

    public void play() {
        if (mPlaylist.isEmpty()) {
            for (VideoPlayerEvents.OnErrorListener l : mErrorListeners) l.onError(new ErrorEvent("Nothing to play"));
            return;
        }
        PlayerState oldState = mState;
        mState = PlayerState.PLAYING;
        for (VideoPlayerEvents.OnPlayListener l : mPlayListeners) l.onPlay(new PlayEvent(oldState));
        for (VideoPlayerEvents.OnTimeListener l : mTimeListeners) l.onTime(new TimeEvent(mPosition, getDuration()));
    }

    public void pause() {
        PlayerState oldState = mState;
        mState = PlayerState.PAUSED;
        for (VideoPlayerEvents.OnPauseListener l : mPauseListeners) l.onPause(new PauseEvent(oldState));
    }

    public void stop() {
        PlayerState oldState = mState;
        mState = PlayerState.IDLE;
        for (VideoPlayerEvents.OnIdleListener l : mIdleListeners) l.onIdle(new IdleEvent(oldState));
    }

    public void seek(double position) {
        mPosition = position;
        for (VideoPlayerEvents.OnSeekedListener l : mSeekedListeners) l.onSeeked(new SeekedEvent(position));
    }

    public void playlistItem(int index) {
        if (index < 0 || index >= mPlaylist.size()) {
            return;
        }
        mPlaylistIndex = index;
        PlaylistItemEvent event = new PlaylistItemEvent(index, mPlaylist.get(index));
        for (VideoPlayerEvents.OnPlaylistItemListener l : mPlaylistItemListeners) l.onPlaylistItem(event);
    }

    public void next() {
        playlistItem(mPlaylistIndex + 1);
        play();
    }

    public PlayerState getState() {
        return mState;
    }

    public List<PlaylistItem> getPlaylist() {
        return mPlaylist;
    }

    public int getPlaylistIndex() {
        return mPlaylistIndex;
    }

    public double getPosition() {
        return mPosition;
    }

    /** No media is loaded, so the duration is unknown. */
    public double getDuration() {
        return 0;
    }

    public boolean getMute() {
        return mMute;
    }

    public void setMute(boolean mute) {
        mMute = mute;
    }

    public boolean getControls() {
        return mControls;
    }

    public void setControls(boolean controls) {
        mControls = controls;
        for (VideoPlayerEvents.OnControlBarVisibilityListener l : mControlBarListeners) {
            l.onControlBarVisibilityChanged(new ControlBarVisibilityEvent(controls));
        }
    }

    public boolean getFullscreen() {
        return mFullscreen;
    }

    public void setFullscreen(boolean fullscreen, boolean allowRotation) {
        mFullscreen = fullscreen;
        if (mFullscreenHandler != null) {
            if (fullscreen) {
                mFullscreenHandler.onFullscreenRequested();
            } else {
                mFullscreenHandler.onFullscreenExitRequested();
            }
        }
        for (VideoPlayerEvents.OnFullscreenListener l : mFullscreenListeners) l.onFullscreen(new FullscreenEvent(fullscreen));
    }

    public void setFullscreenHandler(FullscreenHandler fullscreenHandler) {
        mFullscreenHandler = fullscreenHandler;
    }

    public void initializeSurface() {
    }

    public void destroySurface() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
        if (mState == PlayerState.PLAYING) {
            pause();
        }
    }

    public void onStop() {
    }

    public void onDestroy() {
        stop();
        mPlaylist.clear();
    }

    public void addOnReadyListener(VideoPlayerEvents.OnReadyListener l) { mReadyListeners.add(l); }
    public void removeOnReadyListener(VideoPlayerEvents.OnReadyListener l) { mReadyListeners.remove(l); }
    public void addOnPlayListener(VideoPlayerEvents.OnPlayListener l) { mPlayListeners.add(l); }
    public void removeOnPlayListener(VideoPlayerEvents.OnPlayListener l) { mPlayListeners.remove(l); }
    public void addOnPauseListener(VideoPlayerEvents.OnPauseListener l) { mPauseListeners.add(l); }
    public void removeOnPauseListener(VideoPlayerEvents.OnPauseListener l) { mPauseListeners.remove(l); }
    public void addOnIdleListener(VideoPlayerEvents.OnIdleListener l) { mIdleListeners.add(l); }
    public void removeOnIdleListener(VideoPlayerEvents.OnIdleListener l) { mIdleListeners.remove(l); }
    public void addOnBufferListener(VideoPlayerEvents.OnBufferListener l) { mBufferListeners.add(l); }
    public void removeOnBufferListener(VideoPlayerEvents.OnBufferListener l) { mBufferListeners.remove(l); }
    public void addOnErrorListener(VideoPlayerEvents.OnErrorListener l) { mErrorListeners.add(l); }
    public void removeOnErrorListener(VideoPlayerEvents.OnErrorListener l) { mErrorListeners.remove(l); }
    public void addOnCompleteListener(VideoPlayerEvents.OnCompleteListener l) { mCompleteListeners.add(l); }
    public void removeOnCompleteListener(VideoPlayerEvents.OnCompleteListener l) { mCompleteListeners.remove(l); }
    public void addOnSeekedListener(VideoPlayerEvents.OnSeekedListener l) { mSeekedListeners.add(l); }
    public void removeOnSeekedListener(VideoPlayerEvents.OnSeekedListener l) { mSeekedListeners.remove(l); }
    public void addOnTimeListener(VideoPlayerEvents.OnTimeListener l) { mTimeListeners.add(l); }
    public void removeOnTimeListener(VideoPlayerEvents.OnTimeListener l) { mTimeListeners.remove(l); }
    public void addOnBufferChangeListener(VideoPlayerEvents.OnBufferChangeListener l) { mBufferChangeListeners.add(l); }
    public void removeOnBufferChangeListener(VideoPlayerEvents.OnBufferChangeListener l) { mBufferChangeListeners.remove(l); }
    public void addOnPlaylistItemListener(VideoPlayerEvents.OnPlaylistItemListener l) { mPlaylistItemListeners.add(l); }
    public void removeOnPlaylistItemListener(VideoPlayerEvents.OnPlaylistItemListener l) { mPlaylistItemListeners.remove(l); }
    public void addOnFullscreenListener(VideoPlayerEvents.OnFullscreenListener l) { mFullscreenListeners.add(l); }
    public void removeOnFullscreenListener(VideoPlayerEvents.OnFullscreenListener l) { mFullscreenListeners.remove(l); }
    public void addOnControlBarVisibilityListener(VideoPlayerEvents.OnControlBarVisibilityListener l) { mControlBarListeners.add(l); }
    public void removeOnControlBarVisibilityListener(VideoPlayerEvents.OnControlBarVisibilityListener l) { mControlBarListeners.remove(l); }
}
