package com.edmodo.library.ui.videoplayer.core

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.videoplayer.callback.EdmPlayerListener

/**
 * Extends the playback contract with lifecycle callbacks, plus methods to build and destroy a
 * surface, attach it to or detach it from a parent view group, and register a lifecycle. It also
 * covers receiving a listener, toggling the control bar, reporting availability and checking
 * whether it supports an attachment.
 */
interface IEdmPlayerDelegate : IEdmPlayer, IEdmPlayerLifecycle {

    fun destroySurface()

    fun addToParent(parent: ViewGroup)

    fun removeFromParent()

    fun initializeSurface()

    fun onParentRefresh()

    fun registerLifecycle(lifecycle: Lifecycle)

    fun initialListener(playerListener: EdmPlayerListener)

    fun supportToPlayVideo(playItem: VideoAttachment): Boolean

    fun enableControlBar(enable: Boolean)

    fun isPlayerAvailable(): Boolean
}
