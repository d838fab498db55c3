/*
 * Declares the manager that coordinates playback. It holds a list of attachments with a current
 * index, a play tag, a state, a parent view and fullscreen mode. It chooses a current delegate
 * from its delegate set and exposes load-next and load-previous navigation. It also keeps listener
 * registries for playback, control-bar visibility and fullscreen changes.
 */
package com.edmodo.library.ui.videoplayer.core

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.videoplayer.callback.EdmPlayerControlBarVisibilityListener
import com.edmodo.library.ui.videoplayer.callback.EdmPlayerFullScreenListener
import com.edmodo.library.ui.videoplayer.callback.EdmPlayerListener
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerState

interface IEdmPlayerManager : IEdmPlayer {

    var currentSecond: Double

    var parentView: ViewGroup?

    var fullScreen: Boolean

    fun onParentRefresh()

    fun onBackPressed(): Boolean

    /**
     * A null attachment becomes an empty list through listOfNotNull, so the list overload never
     * receives null from here, while one attachment becomes a one-item list.
     */
    fun prepare(
        parent: ViewGroup,
        videoAttachment: VideoAttachment?,
        edmPlayTag: IEdmPlayTag?
    ) = prepare(parent, listOfNotNull(videoAttachment), edmPlayTag)

    /**
     * Callers may pass null directly here, unlike through the single-attachment overload.
     */
    fun prepare(parent: ViewGroup, videoAttachments: List<VideoAttachment>?, edmPlayTag: IEdmPlayTag?)

    // playTag
    var playTag: IEdmPlayTag?

    // playerList
    var playItemList: List<VideoAttachment>?
    var playItemIndex: Int

    // playerState
    var currentState: EdmPlayerState

    val lifecycle: Lifecycle

    // EdmPlayerMedia
    val delegates: Set<IEdmPlayerDelegate>

    /**
     * Expected to be one of the delegates in delegates.
     */
    var currentDelegate: IEdmPlayerDelegate?

    fun initializeSurface()

    fun destroySurface()

    fun loadNext()

    fun loadPrevious()

    fun addPlayerListener(listener: EdmPlayerListener)

    fun removePlayerListener(listener: EdmPlayerListener)

    fun addPlayerControlBarVisibilityListener(listener: EdmPlayerControlBarVisibilityListener)

    fun removePlayerControlBarVisibilityListener(listener: EdmPlayerControlBarVisibilityListener)

    fun addPlayerFullScreenListener(listener: EdmPlayerFullScreenListener)

    fun removePlayerFullScreenListener(listener: EdmPlayerFullScreenListener)
}
