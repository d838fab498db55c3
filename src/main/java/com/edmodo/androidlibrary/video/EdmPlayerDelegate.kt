/*
 * Adapts a webview-based EdmPlayer to the BasePlayerDelegate contract: delegate commands become
 * calls on the player, and the player's listener callbacks become playerListener events.
 * registerLifecycle must run before load or release, because both use the lateinit lifecycle. load
 * stores the attachment, creates the view once and registers this delegate as listener and
 * lifecycle observer. The player reference arrives only in onReady, so play, pause, seekTo and
 * mute do nothing until then. release drops both the view and the player, so the next load builds
 * a new view.
 */
package com.edmodo.androidlibrary.video

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.edmodo.androidlibrary.R
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerError
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerState
import com.edmodo.library.ui.videoplayer.delegate.BasePlayerDelegate
import com.edmodo.video.webview.core.PlayerConstants.PlaybackRate
import com.edmodo.video.webview.core.PlayerConstants.PlayerError
import com.edmodo.video.webview.core.PlayerConstants.PlayerState
import com.edmodo.video.webview.core.player.EdmPlayer
import com.edmodo.video.webview.core.player.listeners.EdmPlayerListener
import com.edmodo.video.webview.core.player.views.EdmPlayerView

class EdmPlayerDelegate(activity: FragmentActivity) : BasePlayerDelegate(activity), EdmPlayerListener {

    private var playerView: EdmPlayerView? = null
    private var player: EdmPlayer? = null
    private var videoPlayItem: VideoAttachment? = null
    private lateinit var lifecycle: Lifecycle
    /**
     * The setter forwards to the player only when one exists; otherwise only the stored flag
     * changes.
     */
    override var mute: Boolean = false
        set(value) {
            field = value
            if (field) {
                player?.mute()
            } else {
                player?.unMute()
            }
        }
    /**
     * Set by onVideoDuration and used to turn loaded fractions into buffered seconds; it stays 0.0
     * until the first duration callback.
     */
    override var duration: Double = 0.0

    // Matches video URLs served from the file download or private media hosts
    private val regex by lazy { "(api\\.examplecorp(qabranch)?\\.example/files/.*?/download|media-market\\.examplecorp(qabranch)?\\.example/media/private)".toRegex() }

    /**
     * Call this before load or release, since both read the lateinit lifecycle and would throw if
     * it were unset.
     */
    override fun registerLifecycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
    }

    /**
     * This is true only after load has built a view and onReady has supplied a player, and false
     * again after release.
     */
    override fun isPlayerAvailable(): Boolean =
        playerView != null && player != null

    override fun supportToPlayVideo(playItem: VideoAttachment): Boolean {
        // Only the first source is checked; an empty or null list gives an empty URL that never
        // matches.
        val videoUrl = playItem.videoSources?.firstOrNull()?.videoUrl ?: ""
        return regex.find(videoUrl) != null
    }

    /**
     * READY is reported later from onReady. If the activity is finishing, playerView stays null
     * and the safe calls skip listener and observer registration.
     */
    override fun load(videoPlayItem: VideoAttachment) {
        this.videoPlayItem = videoPlayItem
        playerListener?.onStateChanged(EdmPlayerState.INITIAL)
        if (playerView == null) {
            // The view is reused across loads until release clears it.
            playerView = initialEdmPlayerView(activity)
            playerView?.id = R.id.edm_video_player
        }
        playerView?.addEdmPlayerListener(this)
        playerView?.apply { lifecycle.addObserver(this) }
    }

    private fun initialEdmPlayerView(activity: FragmentActivity): EdmPlayerView? {
        // No view is built for an activity that is finishing.
        if (activity.isFinishing) return null
        return EdmPlayerView(activity)
    }

    override fun enableControlBar(enable: Boolean) {
        playerView?.playerUiController?.showUi(enable)
    }

    override fun play() {
        player?.play()
    }

    override fun pause() {
        player?.pause()
    }

    /**
     * The listener and observer are detached before the view is released. Clearing both references
     * makes isPlayerAvailable false and forces a new view on the next load.
     */
    override fun release() {
        playerView?.removeEdmPlayerListener(this)
        playerView?.apply { lifecycle.removeObserver(this) }
        playerView?.release()
        playerView = null
        player = null
    }

    override fun seekTo(position: Double) {
        // The position is narrowed from Double to Float for the player API.
        player?.seekTo(position.toFloat())
    }

    override fun initializeSurface() {}

    override fun destroySurface() {}

    /**
     * A refresh tears everything down, so playback needs a new load afterwards.
     */
    override fun onParentRefresh() {
        release()
    }

    override fun addToParent(parent: ViewGroup) {
        playerView?.let { parent.addView(it) }
    }

    override fun removeFromParent() {
        (playerView?.parent as? ViewGroup)?.removeView(playerView)
    }

    override fun onReady(edmPlayer: EdmPlayer) {
        player = edmPlayer
        // The URL is cued at 0 seconds rather than played, so playback waits for play(). A null
        // attachment or null source list yields an empty URL.
        val url = videoPlayItem?.videoSources?.get(0)?.videoUrl ?: ""
        edmPlayer.cueVideo(url, 0f)
        playerListener?.onStateChanged(EdmPlayerState.READY)
    }

    override fun onStateChange(edmPlayer: EdmPlayer, state: PlayerState) {
        playerListener?.onStateChanged(transformState(state))
    }

    /**
     * Here PlayerState.ENDED becomes COMPLETED, and any state without its own branch maps to
     * UNKNOWN.
     */
    private fun transformState(state: PlayerState): EdmPlayerState {
        return when (state) {
            PlayerState.PLAYING -> EdmPlayerState.PLAYING
            PlayerState.BUFFERING -> EdmPlayerState.BUFFERING
            PlayerState.PAUSED -> EdmPlayerState.PAUSED
            PlayerState.ENDED -> EdmPlayerState.COMPLETED
            else -> EdmPlayerState.UNKNOWN
        }
    }

    override fun onError(edmPlayer: EdmPlayer, error: PlayerError) {
        // Every player error is reported as NOT_SUPPORT, and the specific PlayerError is not
        // passed on.
        playerListener?.onError(EdmPlayerError.NOT_SUPPORT)
    }

    override fun onCurrentSecond(edmPlayer: EdmPlayer, second: Float) {
        playerListener?.onCurrentSecond(second.toDouble())
    }

    override fun onVideoDuration(edmPlayer: EdmPlayer, duration: Float) {
        this.duration = duration.toDouble()
        playerListener?.onVideoDuration(this.duration)
    }

    override fun onVideoLoadedFraction(edmPlayer: EdmPlayer, loadedFraction: Float) {
        // Buffered seconds equal duration times fraction: with a 120.0 s duration and a fraction
        // of 0.25 this sends 30.0, and it sends 0.0 before any duration is known.
        playerListener?.onBufferChanged(this.duration * loadedFraction)
    }

    /**
     * These callbacks are required by EdmPlayerListener and are left empty.
     */
    override fun onVideoId(edmPlayer: EdmPlayer, videoId: String) {
    }

    override fun onPlaybackRateChange(edmPlayer: EdmPlayer, playbackRate: PlaybackRate) {
    }

    override fun onVideoStart() {
    }

    override fun onVideoPause() {
    }

    override fun onVideoResume() {
    }

    override fun onVideoStop() {
    }

    override fun onVideoDestroy() {
    }
}
