/*
 * Adapts a JWPlayerView to the BasePlayerDelegate contract. load creates the view on first use,
 * registers this object as a lifecycle observer and as the view's listener for nine event types,
 * then hands the view a playlist built from the attachment's supported sources. JW events become
 * EdmPlayerState changes, buffer amounts and throttled position reports on playerListener, while
 * lifecycle events are forwarded to the view's own lifecycle methods. registerLifecycle must run
 * before load, because lifecycle is lateinit. release detaches everything, destroys the view and
 * clears it, so the next load builds a fresh view.
 */
package com.edmodo.androidlibrary.video

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.edmodo.androidlibrary.R
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.util.VideoUtil
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerError
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerState
import com.edmodo.library.ui.videoplayer.delegate.BasePlayerDelegate
import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.configuration.PlayerConfig
import com.longtailvideo.jwplayer.events.BufferChangeEvent
import com.longtailvideo.jwplayer.events.BufferEvent
import com.longtailvideo.jwplayer.events.CompleteEvent
import com.longtailvideo.jwplayer.events.ErrorEvent
import com.longtailvideo.jwplayer.events.PauseEvent
import com.longtailvideo.jwplayer.events.PlayEvent
import com.longtailvideo.jwplayer.events.PlaylistItemEvent
import com.longtailvideo.jwplayer.events.ReadyEvent
import com.longtailvideo.jwplayer.events.TimeEvent
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents
import com.longtailvideo.jwplayer.media.playlists.MediaSource
import com.longtailvideo.jwplayer.media.playlists.MediaType
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem
import kotlin.math.abs

class JWPlayerDelegate(activity: FragmentActivity) :
    BasePlayerDelegate(activity), LifecycleObserver, VideoPlayerEvents.OnReadyListener,
    VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnPauseListener,
    VideoPlayerEvents.OnErrorListener, VideoPlayerEvents.OnBufferListener,
    VideoPlayerEvents.OnCompleteListener, VideoPlayerEvents.OnTimeListener,
    VideoPlayerEvents.OnPlaylistItemListener, VideoPlayerEvents.OnBufferChangeListener {

    private var playerView: JWPlayerView? = null

    private var videoPlayItem: VideoAttachment? = null
    /**
     * Wall-clock time of the last position report. It starts at 0, so the first onTime event is
     * always reported.
     */
    private var lastGetPositionTimeMillis = 0L

    /**
     * The flag is stored even when no view exists, and is pushed to the view only when one does.
     */
    override var mute: Boolean = false
        set(value) {
            field = value
            playerView?.mute = value
        }

    /**
     * Falls back to 0.0 while no view exists, which also makes onBufferChange report 0.0.
     */
    override val duration: Double
        get() = playerView?.duration ?: 0.0

    /**
     * Reading this before registerLifecycle throws UninitializedPropertyAccessException, both in
     * load and in release when a view exists.
     */
    private lateinit var lifecycle: Lifecycle

    override fun registerLifecycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
    }

    override fun isPlayerAvailable(): Boolean = playerView != null

    /**
     * True when at least one source URL passes the JW check. A null source list gives false, and a
     * null entry is tested as an empty URL.
     */
    override fun supportToPlayVideo(playItem: VideoAttachment): Boolean {
        return playItem.videoSources?.firstOrNull {
            VideoUtil.isJWPlayerSupportableUrl(it?.videoUrl ?: "")
        } != null
    }

    override fun addToParent(parent: ViewGroup) {
        playerView?.run {
            parent.addView(this)
        }
    }

    override fun removeFromParent() {
        (playerView?.parent as? ViewGroup)?.removeView(playerView)
    }

    /**
     * A parent refresh tears the whole player down rather than only detaching the view.
     */
    override fun onParentRefresh() {
        release()
    }

    override fun enableControlBar(enable: Boolean) {
        playerView?.controls = enable
    }

    override fun load(videoPlayItem: VideoAttachment) {
        this.videoPlayItem = videoPlayItem
        playerListener?.onStateChanged(EdmPlayerState.INITIAL)
        // The view is reused across loads, so its config and id are applied only when it is first
        // created.
        if (playerView == null) {
            playerView = JWPlayerView(activity, createPlayerConfig())
            playerView?.id = R.id.edm_video_player
        }
        // LifecycleRegistry ignores an observer that is already added, so repeated loads keep one
        // registration.
        lifecycle.addObserver(this)
        addAllVideoStatusListener(playerView)
        playerView?.setFullscreenHandler(null)
        playerView?.load(transfer(listOf(videoPlayItem)))
    }

    override fun play() {
        playerView?.play()
    }

    override fun destroySurface() {
        playerView?.destroySurface()
    }

    override fun initializeSurface() {
        playerView?.initializeSurface()
    }

    override fun pause() {
        playerView?.pause()
    }

    /**
     * The observer removal is guarded because a delegate that never loaded may have no lifecycle
     * set. Clearing playerView makes every later call a no-op until the next load.
     */
    override fun release() {
        removeAllVideoStatusListener(playerView)
        if (playerView != null) {
            lifecycle.removeObserver(this)
        }
        playerView?.onDestroy()
        playerView = null
    }

    override fun seekTo(position: Double) {
        playerView?.seek(position)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onVideoStart() {
        playerView?.onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onVideoResume() {
        playerView?.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onVideoPause() {
        playerView?.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onVideoStop() {
        playerView?.onStop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onVideoDestroy() {
        playerView?.onDestroy()
    }

    /**
     * Builds one PlaylistItem per attachment. Sources failing the URL check are filtered out, null
     * entries are dropped at the let, and every kept source is declared MP4. For example, three
     * sources with one rejected URL and one null entry give an item with a single MediaSource.
     */
    private fun transfer(videoPlayItems: List<VideoAttachment>?): List<PlaylistItem> {
        return videoPlayItems.orEmpty().map {
            val mediaSource = mutableListOf<MediaSource>()
            for (source in it.videoSources?.filter {
                VideoUtil.isJWPlayerSupportableUrl(it?.videoUrl ?: "")
            }.orEmpty()) {
                val newSource = source?.let {
                    MediaSource.Builder()
                        .file(it.videoUrl)
                        .type(MediaType.MP4)
                        .label(it.label)
                        .build()
                }
                newSource?.run { mediaSource.add(this) }
            }
            PlaylistItem.Builder().run {
                sources(mediaSource)
                title(it.fileTitle)
                description(it.fileSubtitle)
                image(it.thumbnailUrl)
                build()
            }
        }.toList()
    }

    /**
     * With autostart on, load begins playback without a call to play.
     */
    private fun createPlayerConfig(): PlayerConfig {
        return PlayerConfig.Builder().run {
            useTextureView(true)
            autostart(true)
            build()
        }
    }

    override fun onReady(event: ReadyEvent?) {
        playerListener?.onStateChanged(EdmPlayerState.READY)
    }

    override fun onPlay(event: PlayEvent?) {
        playerListener?.onStateChanged(EdmPlayerState.PLAYING)
    }

    override fun onPause(event: PauseEvent?) {
        playerListener?.onStateChanged(EdmPlayerState.PAUSED)
    }

    override fun onBuffer(event: BufferEvent?) {
        playerListener?.onStateChanged(EdmPlayerState.BUFFERING)
    }

    override fun onComplete(event: CompleteEvent?) {
        playerListener?.onStateChanged(EdmPlayerState.COMPLETED)
    }

    /**
     * Every JW error maps to NOT_SUPPORT, whatever the event carries.
     */
    override fun onError(event: ErrorEvent?) {
        playerListener?.onError(EdmPlayerError.NOT_SUPPORT)
    }

    override fun onPlaylistItem(event: PlaylistItemEvent?) {
    }

    override fun onBufferChange(event: BufferChangeEvent?) {
        event ?: return
        // Converts the buffered percentage into seconds of media. For example, bufferPercent 25
        // with a duration of 120.0 reports 30.0. With no view, duration is 0.0, so the result is
        // 0.0.
        val percent = event.bufferPercent / 100.0 * duration
        playerListener?.onBufferChanged(percent)

    }

    override fun onTime(event: TimeEvent?) {
        // Report the position at most once every 800 ms
        if (abs(System.currentTimeMillis() - lastGetPositionTimeMillis) < 800) {
            // Because abs is used, a clock that moves backwards by less than 800 ms also
            // suppresses the report. For example, events at 1000, 1500 and 1900 ms report at 1000
            // and 1900 only.
            return
        }
        lastGetPositionTimeMillis = System.currentTimeMillis()
        // A null event is reported as position 0.0.
        val position = (event?.position ?: 0.0)
        // A report within the first second also sends the duration, so listeners learn it near the
        // start. Throttled events in that second never trigger this.
        if (position < 1) {
            playerListener?.onVideoDuration(duration)
        }
        playerListener?.onCurrentSecond(position)
    }

    /**
     * Must mirror addAllVideoStatusListener type for type. Otherwise the view would keep a
     * reference to this delegate after release.
     */
    private fun removeAllVideoStatusListener(jwPlayerView: JWPlayerView?) {
        jwPlayerView?.run {
            removeOnReadyListener(this@JWPlayerDelegate)
            removeOnPlayListener(this@JWPlayerDelegate)
            removeOnPauseListener(this@JWPlayerDelegate)
            removeOnBufferListener(this@JWPlayerDelegate)
            removeOnErrorListener(this@JWPlayerDelegate)
            removeOnCompleteListener(this@JWPlayerDelegate)
            removeOnTimeListener(this@JWPlayerDelegate)
            removeOnBufferChangeListener(this@JWPlayerDelegate)
            removeOnPlaylistItemListener(this@JWPlayerDelegate)
        }

    }

    /**
     * Each load calls this on the reused view, so listener registration runs once per load.
     */
    private fun addAllVideoStatusListener(jwPlayerView: JWPlayerView?) {
        jwPlayerView?.run {
            addOnReadyListener(this@JWPlayerDelegate)
            addOnPlayListener(this@JWPlayerDelegate)
            addOnPauseListener(this@JWPlayerDelegate)
            addOnBufferListener(this@JWPlayerDelegate)
            addOnErrorListener(this@JWPlayerDelegate)
            addOnCompleteListener(this@JWPlayerDelegate)
            addOnTimeListener(this@JWPlayerDelegate)
            addOnBufferChangeListener(this@JWPlayerDelegate)
            addOnPlaylistItemListener(this@JWPlayerDelegate)
        }
    }
}
