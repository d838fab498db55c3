// Stand-in for JW Player's VideoPlayerEvents listener interfaces (SDK not served).
package com.longtailvideo.jwplayer.events.listeners;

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

public interface VideoPlayerEvents {
    interface OnReadyListener { void onReady(ReadyEvent event); }
    interface OnPlayListener { void onPlay(PlayEvent event); }
    interface OnPauseListener { void onPause(PauseEvent event); }
    interface OnIdleListener { void onIdle(IdleEvent event); }
    interface OnBufferListener { void onBuffer(BufferEvent event); }
    interface OnErrorListener { void onError(ErrorEvent event); }
    interface OnCompleteListener { void onComplete(CompleteEvent event); }
    interface OnSeekedListener { void onSeeked(SeekedEvent event); }
    interface OnTimeListener { void onTime(TimeEvent event); }
    interface OnBufferChangeListener { void onBufferChange(BufferChangeEvent event); }
    interface OnPlaylistItemListener { void onPlaylistItem(PlaylistItemEvent event); }
    interface OnFullscreenListener { void onFullscreen(FullscreenEvent event); }
    interface OnControlBarVisibilityListener { void onControlBarVisibilityChanged(ControlBarVisibilityEvent event); }
}
