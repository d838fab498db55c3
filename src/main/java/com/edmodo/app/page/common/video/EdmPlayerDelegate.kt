/*
 * Wraps a web-view-based EdmPlayer behind the BasePlayerDelegate contract so the shared video UI
 * can drive it like any other player. Setup takes two steps: load() creates an EdmPlayerView and
 * subscribes this delegate as its listener, and the usable EdmPlayer only arrives later through
 * onReady(), which stores it and cues the video. Player callbacks are turned into EdmPlayerState,
 * error, progress, duration and buffer events on playerListener. The host Lifecycle must be
 * registered before load(), because load() and release() add and remove the view and this delegate
 * as lifecycle observers, and ON_DESTROY triggers release().
 */
package com.edmodo.app.page.common.video

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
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

class EdmPlayerDelegate(activity: FragmentActivity) : BasePlayerDelegate(activity),
    LifecycleObserver, EdmPlayerListener {

    // Video URLs this player can handle
    private val regex by lazy { """(api\.edmodo(qabranch)?\.com/files/.*?/download|media-market\.edmodo(qabranch)?\.com/media/private|.*?\.mp4|.*?\.mov)""".toRegex() }

    private var playerView: EdmPlayerView? = null
    private var player: EdmPlayer? = null

    /**
     * Must be set through registerLifecycle() before load() or release() touches a live view,
     * otherwise the lateinit access throws.
     */
    private lateinit var lifecycle: Lifecycle
    private var videoPlayItem: VideoAttachment? = null

    override var duration: Double = 0.0
    override var mute: Boolean = false
        set(value) {
            field = value
            // Before onReady() has supplied a player, only the stored flag changes.
            if (value) player?.mute() else player?.unMute()
        }

    override fun registerLifecycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
    }

    /**
     * Stays false between load() and onReady(), because only the view exists during that time.
     */
    override fun isPlayerAvailable(): Boolean =
        playerView != null && player != null

    /**
     * Only the first video source is checked; a missing source or URL is matched against an empty
     * string.
     */
    override fun supportToPlayVideo(playItem: VideoAttachment): Boolean =
        regex.find(playItem.videoSources?.firstOrNull()?.videoUrl ?: "") != null


    override fun load(videoPlayItem: VideoAttachment) {
        this.videoPlayItem = videoPlayItem
        // With no usable player, release() first discards a view that never reached onReady(). A
        // new view is then built, and this delegate later receives the player through onReady().
        // With a player already ready, onReady() is called directly so the new item is cued at
        // once.
        if (!isPlayerAvailable()) {
            release()
            playerView = EdmPlayerView(activity).also { playerView ->
                playerView.id = R.id.edm_video_player
                playerView.addEdmPlayerListener(this@EdmPlayerDelegate)
                lifecycle.addObserver(this)
                lifecycle.addObserver(playerView)
            }
            playerListener?.onStateChanged(EdmPlayerState.INITIAL)
        } else {
            player?.let { onReady(it) }
        }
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

    override fun release() {
        playerView?.let { playerView ->
            lifecycle.removeObserver(playerView)
            lifecycle.removeObserver(this)
            playerView.removeEdmPlayerListener(this@EdmPlayerDelegate)
            playerView.release()
        }
        // Both references are cleared even when no view existed, so isPlayerAvailable() is false
        // afterwards and the next load() rebuilds everything.
        playerView = null
        player = null
    }

    override fun seekTo(position: Double) {
        player?.seekTo(position.toFloat())
    }

    /**
     * Dropping the player here makes the next load() build a fresh view.
     */
    override fun onParentRefresh() {
        release()
    }

    override fun addToParent(parent: ViewGroup) {
        playerView?.let { parent.addView(it) }
    }

    override fun removeFromParent() {
        // Does nothing when the view was never created or never attached.
        val parent = playerView?.parent as? ViewGroup
        parent?.removeView(playerView)
    }

    override fun initializeSurface() {

    }

    override fun onVideoStart() {

    }

    override fun onVideoResume() {

    }

    override fun onVideoPause() {

    }

    override fun onVideoStop() {

    }

    override fun destroySurface() {

    }

    override fun onReady(edmPlayer: EdmPlayer) {
        player = edmPlayer
        // Cues the first source's URL from position 0 without starting playback; play() must be
        // called separately.
        edmPlayer.cueVideo(videoPlayItem?.videoSources?.get(0)?.videoUrl ?: "", 0f)
        playerListener?.onStateChanged(EdmPlayerState.READY)
    }

    override fun onPlaybackRateChange(
        edmPlayer: EdmPlayer,
        playbackRate: PlaybackRate
    ) {

    }

    override fun onError(edmPlayer: EdmPlayer, error: PlayerError) {
        // Every player error kind is reported the same way, as NOT_SUPPORT.
        playerListener?.onError(EdmPlayerError.NOT_SUPPORT)
    }

    override fun onCurrentSecond(edmPlayer: EdmPlayer, second: Float) {
        playerListener?.onCurrentSecond(second.toDouble())
    }

    override fun onStateChange(edmPlayer: EdmPlayer, state: PlayerState) {
        playerListener?.onStateChanged(transformState(state))
    }

    override fun onVideoId(edmPlayer: EdmPlayer, videoId: String) {
    }

    override fun onVideoDuration(edmPlayer: EdmPlayer, duration: Float) {
        this.duration = duration.toDouble()
        playerListener?.onVideoDuration(this.duration)
    }

    override fun onVideoLoadedFraction(edmPlayer: EdmPlayer, loadedFraction: Float) {
        // Converts the loaded fraction into seconds, for example 120.0 s × 0.25 = 30.0 s. Until
        // onVideoDuration() arrives, duration is 0.0 and the reported buffer is 0.
        playerListener?.onBufferChanged(duration * loadedFraction)
    }

    /**
     * Fires because load() registered this delegate as an observer, so the player view is released
     * when the host is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onVideoDestroy() {
        release()
    }

    /**
     * ENDED becomes COMPLETED, and any state not listed here is reported as UNKNOWN.
     */
    private fun transformState(state: PlayerState): EdmPlayerState {
        return when(state) {
            PlayerState.BUFFERING -> EdmPlayerState.BUFFERING
            PlayerState.PLAYING -> EdmPlayerState.PLAYING
            PlayerState.PAUSED -> EdmPlayerState.PAUSED
            PlayerState.ENDED -> EdmPlayerState.COMPLETED
            else -> EdmPlayerState.UNKNOWN
        }
    }

}
