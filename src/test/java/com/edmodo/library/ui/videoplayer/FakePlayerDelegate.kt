package com.edmodo.library.ui.videoplayer

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerError
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerState
import com.edmodo.library.ui.videoplayer.delegate.BasePlayerDelegate

/** A player for .mp4 sources that reports each state at once, as a ready player would. */
internal class FakePlayerDelegate(activity: FragmentActivity) : BasePlayerDelegate(activity) {
    private val surface = View(activity)
    val loaded = mutableListOf<String?>()
    var failing = false
    override var mute = false
    override val duration = 0.0

    override fun supportToPlayVideo(playItem: VideoAttachment) =
        playItem.videoSources?.firstOrNull()?.videoUrl?.endsWith(".mp4") == true

    override fun load(videoPlayItem: VideoAttachment) {
        loaded += videoPlayItem.fileTitle
        if (failing) {
            playerListener?.onError(EdmPlayerError.NOT_SUPPORT)
            return
        }
        // Like a real player, the surface is set up once; later loads only become ready again.
        if (surface.parent == null) playerListener?.onStateChanged(EdmPlayerState.INITIAL)
        playerListener?.onStateChanged(EdmPlayerState.READY)
    }

    override fun play() {
        playerListener?.onStateChanged(EdmPlayerState.PLAYING)
    }

    override fun pause() {
        playerListener?.onStateChanged(EdmPlayerState.PAUSED)
    }

    override fun addToParent(parent: ViewGroup) = parent.addView(surface)
    override fun removeFromParent() {
        (surface.parent as? ViewGroup)?.removeView(surface)
    }

    override fun isPlayerAvailable() = true
    override fun release() {}
    override fun seekTo(position: Double) {}
    override fun destroySurface() {}
    override fun initializeSurface() {}
    override fun onParentRefresh() {}
    override fun registerLifecycle(lifecycle: Lifecycle) {}
    override fun enableControlBar(enable: Boolean) {}
    override fun onVideoPause() {}
    override fun onVideoStart() {}
    override fun onVideoStop() {}
    override fun onVideoResume() {}
    override fun onVideoDestroy() {}
}
