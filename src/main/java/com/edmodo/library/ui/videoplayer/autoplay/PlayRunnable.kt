package com.edmodo.library.ui.videoplayer.autoplay

import android.view.View
import com.edmodo.library.ui.videoplayer.core.IEdmPlayerManager
import com.edmodo.library.ui.videoplayer.core.getPlayTag

/** A runnable to execute player manager play or prepare for a playable auto play information. */
internal class PlayRunnable(
    private val autoPlayableInfo: AutoPlayableInfo,
    private val playerManager: IEdmPlayerManager
) : Runnable {
    /**
     * A state of 1 means PLAY_DIRECTLY.
     */
    override fun run() {
        // 1: the existing player can play directly.
        if (autoPlayableInfo.playableState == 1) {
            playerManager.play()
        } else {
            // Any other posted state is AUTO_PLAYABLE, which prepares the container again with its
            // attachments and tag.
            autoPlayableInfo.parentView?.let { parentView ->
                playerManager.prepare(parentView,
                    autoPlayableInfo.videoAttachments,
                    (parentView as View).getPlayTag())
            }
        }
    }
}
