/*
 * Adapts an embedded YouTube player view to the shared player delegate contract, so callers drive
 * YouTube videos like any other source. load stores the attachment, creates the view once, and
 * registers this object as the view's player listener and as a lifecycle observer. The player
 * handle arrives later in onReady, where the first source's video is cued. Until then, play,
 * pause, seek and mute only reach a null player and do nothing. Player callbacks are turned into
 * the shared state, progress, duration and buffer events, and release undoes every registration.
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
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class YouTubePlayerDelegate(activity: FragmentActivity) : BasePlayerDelegate(activity), LifecycleObserver, YouTubePlayerListener {
    /**
     * Set by registerLifecycle, which must run before load or release meet a non-null view;
     * reading it earlier throws.
     */
    private lateinit var lifecycle: Lifecycle
    private var playerView: YouTubePlayerView? = null
    private var player: YouTubePlayer? = null
    private var videoPlayItem: VideoAttachment? = null
    /**
     * Seconds, taken from onVideoDuration; it stays 0.0 until then, so earlier buffer positions
     * come out as 0.
     */
    override var duration = 0.0

    override fun registerLifecycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
    }

    /**
     * The flag is stored even with no player yet; it reaches the player only if one is already
     * ready.
     */
    override var mute = false
        set(value) {
            field = value
            if (value) {
                player?.mute()
            } else {
                player?.unMute()
            }
        }

    override fun isPlayerAvailable(): Boolean {
        return playerView != null && player != null
    }

    override fun supportToPlayVideo(playItem: VideoAttachment): Boolean {
        // Only the first source is checked; a missing list, source or url falls back to an empty
        // string.
        val videoUrl = playItem.videoSources?.firstOrNull()?.videoUrl ?: ""
        return VideoUtil.isYouTubeVideo(videoUrl)
    }

    override fun load(videoPlayItem: VideoAttachment) {
        this.videoPlayItem = videoPlayItem
        playerListener?.onStateChanged(EdmPlayerState.INITIAL)
        // The view is reused across loads; a finishing activity leaves it null, so no listener or
        // observers get added.
        if (playerView == null) {
            playerView = initialYouTubePlayerView(activity)
            playerView?.id = R.id.edm_video_player
        }
        playerView?.addYouTubePlayerListener(this)
        playerView?.let {
            // The view follows the host lifecycle, and observing this object lets ON_PAUSE reach
            // onVideoPause.
            lifecycle.addObserver(it)
            lifecycle.addObserver(this)
        }
    }

    override fun enableControlBar(enable: Boolean) {
        // The served player view (android-youtube-player 11) has no UI controller of its own to
        // show or hide: the player's web page draws its controls.
    }

    override fun initializeSurface() {
    }

    override fun destroySurface() {
    }

    override fun play() {
        player?.play()
    }

    override fun pause() {
        player?.pause()
    }

    override fun release() {
        // Registrations are removed before the view is released, so no later callback reaches this
        // delegate.
        playerView?.removeYouTubePlayerListener(this)

        playerView?.let {
            lifecycle.removeObserver(it)
            lifecycle.removeObserver(this)
        }

        playerView?.release()
        // Clearing both makes isPlayerAvailable false until the next load and onReady.
        playerView = null
        player = null
    }

    override fun seekTo(position: Double) {
        // Narrowed to Float for the library call, so very precise positions lose some digits.
        player?.seekTo(position.toFloat())
    }

    override fun onParentRefresh() {
        release()
    }

    override fun addToParent(parent: ViewGroup) {
        playerView?.let { parent.addView(it) }
    }

    override fun removeFromParent() {
        (playerView?.parent as? ViewGroup)?.removeView(playerView)
    }

    override fun onReady(youTubePlayer: YouTubePlayer) {
        player = youTubePlayer
        // A null source list or url gives an empty string here.
        val videoUrl = videoPlayItem?.videoSources?.get(0)?.videoUrl ?: ""
        val videoId = VideoUtil.getYouTubeVideoId(videoUrl)
        // Cueing prepares the video at 0 seconds without starting it; a null id becomes an empty
        // string.
        youTubePlayer.cueVideo(videoId ?: "", 0f)
        playerListener?.onStateChanged(EdmPlayerState.READY)
    }

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
        // Every YouTube error, whatever its kind, is reported as NOT_SUPPORT.
        playerListener?.onError(EdmPlayerError.NOT_SUPPORT)
    }

    override fun onApiChange(youTubePlayer: YouTubePlayer) {

    }

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        playerListener?.onCurrentSecond(second.toDouble())
    }

    override fun onPlaybackQualityChange(youTubePlayer: YouTubePlayer, playbackQuality: PlayerConstants.PlaybackQuality) {

    }

    override fun onPlaybackRateChange(youTubePlayer: YouTubePlayer, playbackRate: PlayerConstants.PlaybackRate) {

    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
        playerListener?.onStateChanged(transformState(state))
    }

    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
        this.duration = duration.toDouble()
        playerListener?.onVideoDuration(this.duration)
    }

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {

    }

    override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float) {
        // Duration 200.0 with fraction 0.25 reports a buffer position of 50.0.
        val loadedPosition = duration * loadedFraction
        playerListener?.onBufferChanged(loadedPosition)
    }

    override fun onVideoStart() {

    }

    override fun onVideoResume() {

    }

    /**
     * This also runs on the host's ON_PAUSE, so playback pauses whenever the activity pauses.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onVideoPause() {
        pause()
    }

    override fun onVideoStop() {

    }

    override fun onVideoDestroy() {

    }

    private fun transformState(state: PlayerConstants.PlayerState) = when (state) {
        PlayerConstants.PlayerState.BUFFERING -> EdmPlayerState.BUFFERING
        PlayerConstants.PlayerState.PLAYING -> EdmPlayerState.PLAYING
        PlayerConstants.PlayerState.PAUSED -> EdmPlayerState.PAUSED
        // Any other library state, including cued or unstarted, falls to UNKNOWN.
        PlayerConstants.PlayerState.ENDED -> EdmPlayerState.COMPLETED
        else -> EdmPlayerState.UNKNOWN
    }

    private fun initialYouTubePlayerView(activity: FragmentActivity): YouTubePlayerView? {
        // A finishing activity gets no view, leaving the delegate unavailable.
        return if (activity.isFinishing) {
            null
        } else {
            YouTubePlayerView(activity)
        }
    }
}
