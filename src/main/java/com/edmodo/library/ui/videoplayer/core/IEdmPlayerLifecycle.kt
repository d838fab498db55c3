package com.edmodo.library.ui.videoplayer.core

/**
 * Callbacks for pause, start, stop, resume and destroy events on the video.
 */
interface IEdmPlayerLifecycle {
    fun onVideoPause()

    fun onVideoStart()

    fun onVideoStop()

    fun onVideoResume()

    fun onVideoDestroy()
}
