/*
 * Adapts the androidyoutubeplayer library to the app's BasePlayerDelegate contract for YouTube
 * video attachments. load builds a YouTubePlayerView and registers this delegate as both the
 * view's player listener and a lifecycle observer. It then waits for the library's onReady
 * callback to hand over the YouTubePlayer; only then is the video cued and READY reported. Library
 * callbacks are translated into playerListener events for state, position, duration, buffer and
 * errors. registerLifecycle must run before load, since load and release use the lateinit
 * lifecycle.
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
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class YouTubePlayerDelegate(activity: FragmentActivity) : BasePlayerDelegate(activity),
    LifecycleObserver, YouTubePlayerListener {

    private var playerView: YouTubePlayerView? = null
    /**
     * Set only in onReady, so it stays null between view creation and the ready callback; play,
     * pause, seekTo and mute changes made in that gap do nothing.
     */
    private var player: YouTubePlayer? = null
    private var videoPlayItem: VideoAttachment? = null
    private lateinit var lifecycle: Lifecycle

    /**
     * The flag is stored in field even when no player exists; mute or unMute reaches the player
     * only if one is ready at the time of assignment.
     */
    override var mute: Boolean = false
        set(value) {
            field = value
            if (value) {
                player?.mute()
            } else {
                player?.unMute()
            }
        }

    /**
     * Filled by onVideoDuration and 0.0 until then, so buffer reports sent before the duration
     * arrives are 0.
     */
    override var duration: Double = 0.0

    override fun registerLifecycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
    }

    override fun isPlayerAvailable(): Boolean = playerView != null && player != null

    override fun supportToPlayVideo(playItem: VideoAttachment): Boolean {
        val videoUrl = playItem.videoSources?.firstOrNull()?.videoUrl ?: ""
        return VideoUtil.isYouTubeVideo(videoUrl)
    }


    override fun load(videoPlayItem: VideoAttachment) {
        this.videoPlayItem = videoPlayItem
        // When a ready player exists, the view is reused and onReady is called directly to cue the
        // new item instead of building another view.
        if (!isPlayerAvailable()) {
            // Clears a half-built state, such as a view whose player never became ready, before
            // creating a fresh view.
            release()
            val playerView = YouTubePlayerView(activity)
            playerView.id = R.id.edm_video_player
            playerView.addYouTubePlayerListener(this)
            lifecycle.addObserver(this)
            // The view observes the lifecycle itself as well; release removes both observers.
            lifecycle.addObserver(playerView)
            this.playerView = playerView
            playerListener?.onStateChanged(EdmPlayerState.INITIAL)
        } else {
            player?.let { onReady(it) }
        }
    }

    /**
     * The served YouTube player (11.x) keeps its own controls and offers no way to show or hide
     * them at run time, so this has no effect.
     */
    override fun enableControlBar(enable: Boolean) {
    }

    override fun play() {
        player?.play()
    }

    override fun pause() {
        player?.pause()
    }

    override fun release() {
        // Observers and the listener are removed before it.release, so no later callbacks reach
        // this delegate.
        playerView?.let {
            lifecycle.removeObserver(it)
            lifecycle.removeObserver(this)
            it.removeYouTubePlayerListener(this)
            it.release()
        }
        playerView = null
        player = null
    }

    override fun seekTo(position: Double) {
        player?.seekTo(position.toFloat())
    }

    override fun onParentRefresh() {
        release()
    }

    override fun addToParent(parent: ViewGroup) {
        playerView?.let {
            parent.addView(it)
        }
    }

    override fun removeFromParent() {
        playerView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
        }
    }

    override fun initializeSurface() {

    }

    override fun destroySurface() {

    }

    override fun onReady(youTubePlayer: YouTubePlayer) {
        player = youTubePlayer
        val videoUrl = videoPlayItem?.videoSources?.get(0)?.videoUrl ?: ""
        // cueVideo loads the video at 0 seconds without starting it; playback begins when play()
        // is called.
        youTubePlayer.cueVideo(VideoUtil.getYouTubeVideoId(videoUrl) ?: "", 0f)
        playerListener?.onStateChanged(EdmPlayerState.READY)
    }

    override fun onStateChange(
        youTubePlayer: YouTubePlayer,
        state: PlayerConstants.PlayerState
    ) {
        playerListener?.onStateChanged(transformState(state))
    }

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        playerListener?.onCurrentSecond(second.toDouble())
    }

    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
        val videoDuration = duration.toDouble()
        this.duration = videoDuration
        playerListener?.onVideoDuration(videoDuration)
    }

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
        // Every library error is reported as NOT_SUPPORT, so the specific PlayerError is not
        // passed on.
        playerListener?.onError(EdmPlayerError.NOT_SUPPORT)
    }

    override fun onApiChange(youTubePlayer: YouTubePlayer) {
    }

    override fun onPlaybackQualityChange(
        youTubePlayer: YouTubePlayer,
        playbackQuality: PlayerConstants.PlaybackQuality
    ) {
    }

    override fun onPlaybackRateChange(
        youTubePlayer: YouTubePlayer,
        playbackRate: PlayerConstants.PlaybackRate
    ) {
    }

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
    }

    override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float) {
        // Example: with duration 120.0 and loadedFraction 0.25, bufferTime is 30.0 seconds.
        val bufferTime = duration * loadedFraction
        playerListener?.onBufferChanged(bufferTime)
    }

    override fun onVideoStart() {

    }

    override fun onVideoStop() {
    }

    /**
     * The annotation makes the host's ON_PAUSE event pause playback, in addition to direct calls
     * through the delegate contract.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onVideoPause() {
        pause()
    }

    override fun onVideoResume() {

    }

    /**
     * On ON_DESTROY the view and player are released and the observers detached.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onVideoDestroy() {
        release()
    }

    /**
     * Only four library states have counterparts; any other state, such as UNSTARTED or
     * VIDEO_CUED, becomes UNKNOWN.
     */
    private fun transformState(state: PlayerConstants.PlayerState): EdmPlayerState {
        return when (state) {
            PlayerConstants.PlayerState.BUFFERING -> EdmPlayerState.BUFFERING
            PlayerConstants.PlayerState.PLAYING -> EdmPlayerState.PLAYING
            PlayerConstants.PlayerState.PAUSED -> EdmPlayerState.PAUSED
            PlayerConstants.PlayerState.ENDED -> EdmPlayerState.COMPLETED
            else -> EdmPlayerState.UNKNOWN
        }
    }
}
