/*
 * Adapts a JWPlayer view to the BasePlayerDelegate contract. load creates the view once, registers
 * this object as its lifecycle observer and event listener, then gives it a playlist built from
 * the attachment's supported sources. Player callbacks become EdmPlayerState changes, buffer
 * positions and throttled progress reports on playerListener, while host lifecycle events are
 * forwarded to the view. release, which also runs on ON_DESTROY and on parent refresh, detaches
 * listeners and observer before destroying the view. registerLifecycle must be called before the
 * first load, because load uses the lateinit lifecycle.
 */
package com.edmodo.app.page.common.video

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

class JWPlayerDelegate(activity: FragmentActivity) : BasePlayerDelegate(activity), LifecycleObserver,
        VideoPlayerEvents.OnReadyListener, VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnPauseListener,
        VideoPlayerEvents.OnErrorListener, VideoPlayerEvents.OnBufferListener, VideoPlayerEvents.OnCompleteListener,
        VideoPlayerEvents.OnTimeListener, VideoPlayerEvents.OnPlaylistItemListener,
        VideoPlayerEvents.OnBufferChangeListener {
    /**
     * Null until load creates the view, and null again after release; while it is null, the
     * methods below do nothing or return defaults.
     */
    private var playerView: JWPlayerView? = null
    private var videoPlayItem: VideoAttachment? = null

    /**
     * Wall-clock time of the last progress report sent by onTime, used to throttle those reports.
     */
    private var lastGetPositionTimeMillis: Long = 0

    /**
     * The flag is always stored, but it is pushed only to a view that exists at the moment it is
     * set.
     */
    override var mute:Boolean=false
        set(value) {
            field=value
            playerView?.setMute(value)
        }

    /**
     * Falls back to 0.0 when there is no player view.
     */
    override val duration: Double
        get() = playerView?.getDuration() ?: 0.0

    private lateinit var lifecycle: Lifecycle
    /**
     * Must run before load creates a view, since load adds this delegate as an observer of this
     * lifecycle.
     */
    override fun registerLifecycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
    }

    override fun isPlayerAvailable(): Boolean = playerView != null

    /**
     * True when at least one source URL passes the JWPlayer check; a null source is tested as an
     * empty URL, and a null source list gives false.
     */
    override fun supportToPlayVideo(playItem: VideoAttachment): Boolean = playItem.videoSources?.firstOrNull { VideoUtil.isJWPlayerSupportableUrl(it?.videoUrl ?: "") } != null

    override fun addToParent(parent: ViewGroup) {
        playerView?.let { parent.addView(it) }
    }

    /**
     * Detaches only when the current parent is a ViewGroup; when the view is unattached this does
     * nothing.
     */
    override fun removeFromParent() {
        (playerView?.getParent() as? ViewGroup)?.removeView(playerView)
    }

    /**
     * A refresh discards the whole player, so the next load builds a new view.
     */
    override fun onParentRefresh() {
        release()
    }

    override fun enableControlBar(enable: Boolean) {
        playerView?.controls = enable
    }

    override fun load(videoPlayItem: VideoAttachment) {
        this.videoPlayItem = videoPlayItem

        // The view is built only when none exists; later loads reuse it and just replace the
        // playlist.
        if (!isPlayerAvailable()) {
            release()

            playerView = JWPlayerView(activity, createPlayerConfig()).apply {
                id = R.id.edm_video_player
                setFullscreenHandler(null)
                // Observer registration lets the lifecycle handlers below drive the view, and
                // listener registration routes all player events into this delegate.
                lifecycle.addObserver(this@JWPlayerDelegate)
                addAllVideoStatusListener(this@JWPlayerDelegate)
            }
            // INITIAL is reported only when a new view was created, and before its playlist is
            // loaded.
            playerListener?.onStateChanged(EdmPlayerState.INITIAL)
        }

        // Because the config sets autostart, loading the playlist starts playback without a call
        // to play.
        playerView?.load(transfer(listOf(videoPlayItem)))
    }

    override fun play() {
        playerView?.play()
    }

    /**
     * Each attachment becomes one playlist item. Its sources are filtered to supported URLs, null
     * entries are dropped, and each source is typed MP4. An attachment with no supported source
     * yields an item with an empty source list, and null input yields an empty playlist.
     */
    private fun transfer(videoPlayItems: List<VideoAttachment>?): List<PlaylistItem> {
        return videoPlayItems?.map { videoPlayItem ->
            val sources = videoPlayItem.videoSources?.filter {
                VideoUtil.isJWPlayerSupportableUrl(it?.videoUrl ?: "") }?.mapNotNull {
                it?.let { source ->
                    MediaSource.Builder()
                            .file(source.videoUrl)
                            .type(MediaType.MP4)
                            .label(source.label)
                            .build()
                }
            } ?: emptyList()

            PlaylistItem.Builder()
                    .sources(sources)
                    .title(videoPlayItem.fileTitle)
                    .description(videoPlayItem.fileSubtitle)
                    .image(videoPlayItem.thumbnailUrl)
                    .build()
        }?.toList() ?: emptyList()
    }

    private fun createPlayerConfig(): PlayerConfig = PlayerConfig.Builder()
            .useTextureView(true)
            .autostart(true)
            .build()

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
     * Listeners and observer are removed before onDestroy so the destroyed view sends no further
     * callbacks here; clearing the field makes the next load build a new view.
     */
    override fun release() {
        playerView?.let {
            it.removeAllVideoStatusListener(this)
            lifecycle.removeObserver(this)
            it.onDestroy()
        }

        playerView = null
    }

    override fun seekTo(position: Double) {
        playerView?.seek(position)
    }

    /**
     * These handlers run only while this delegate is registered, that is from the view's creation
     * in load until release.
     */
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
        release()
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
     * Every player error is reported as NOT_SUPPORT, whatever the event holds.
     */
    override fun onError(event: ErrorEvent?) {
        playerListener?.onError(EdmPlayerError.NOT_SUPPORT)
    }

    override fun onPlaylistItem(event: PlaylistItemEvent?) {

    }

    override fun onBufferChange(event: BufferChangeEvent?) {
        if (event == null) {
            return
        }
        // bufferPercent is on a 0 to 100 scale; for example, 40 on a 120 s video gives 0.4 × 120 =
        // 48 s.
        val bufferPercent = event.bufferPercent / 100.0
        val bufferPos = duration * bufferPercent
        playerListener?.onBufferChanged(bufferPos)
    }

    override fun onTime(event: TimeEvent?) {
        // Report progress at most once every 800 ms
        if (Math.abs(System.currentTimeMillis() - lastGetPositionTimeMillis) < 800) {
            return
        }
        // The timestamp changes only when a report goes out, so reports are at least 800 ms apart,
        // and the abs lets a backwards clock jump count as elapsed time.
        lastGetPositionTimeMillis = System.currentTimeMillis()
        // A missing event counts as position 0, which also triggers the duration report below.
        val position = event?.position ?: 0.0
        // Near the start, also report the total duration
        if (position < 1) {
            playerListener?.onVideoDuration(duration)
        }
        playerListener?.onCurrentSecond(position)
    }

    /**
     * Must remove the same listeners addAllVideoStatusListener adds, so that release leaves none
     * attached.
     */
    private fun JWPlayerView.removeAllVideoStatusListener(delegate: JWPlayerDelegate) {
        removeOnReadyListener(delegate)
        removeOnPlayListener(delegate)
        removeOnPauseListener(delegate)
        removeOnBufferListener(delegate)
        removeOnErrorListener(delegate)
        removeOnCompleteListener(delegate)
        removeOnTimeListener(delegate)
        removeOnBufferChangeListener(delegate)
        removeOnPlaylistItemListener(delegate)
    }

    private fun JWPlayerView.addAllVideoStatusListener(delegate: JWPlayerDelegate) {
        addOnReadyListener(delegate)
        addOnPlayListener(delegate)
        addOnPauseListener(delegate)
        addOnBufferListener(delegate)
        addOnErrorListener(delegate)
        addOnCompleteListener(delegate)
        addOnTimeListener(delegate)
        addOnBufferChangeListener(delegate)
        addOnPlaylistItemListener(delegate)
    }
}
