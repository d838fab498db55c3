/*
 * EdmPlayerManager plays a list of video attachments through a fixed set of player delegates and
 * passes delegate callbacks on to its registered listeners, including a control bar it creates and
 * owns. prepare resets all playback state, attaches the control bar to the given parent, tears
 * down the current delegate, then loads the first item or reports EMPTY_PLAYLIST. Delegates report
 * back through the EdmPlayerListener methods, and onStateChanged drives the flow: INITIAL puts the
 * delegate's view inside the control bar, READY applies mute and starts playback, and COMPLETED
 * can advance to the next item. currentSecond is shared state: onCurrentSecond and seekTo set it,
 * errors, completion and item changes reset it, and play seeks to it before starting.
 */
package com.edmodo.library.ui.videoplayer

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.edmodo.library.core.LogUtil
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.videoplayer.callback.EdmPlayerControlBarVisibilityListener
import com.edmodo.library.ui.videoplayer.callback.EdmPlayerFullScreenListener
import com.edmodo.library.ui.videoplayer.callback.EdmPlayerListener
import com.edmodo.library.ui.videoplayer.constants.EdmErrorMsgMapper
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerError
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerState
import com.edmodo.library.ui.videoplayer.controller.EdmPlayerControlBar
import com.edmodo.library.ui.videoplayer.core.IEdmPlayTag
import com.edmodo.library.ui.videoplayer.core.IEdmPlayerDelegate
import com.edmodo.library.ui.videoplayer.core.IEdmPlayerManager
import com.edmodo.library.ui.videoplayer.core.getPlayTag

/**
 * In init, every delegate in the set is bound to the lifecycle and given this manager as its
 * listener, so the set cannot usefully change after construction.
 */
class EdmPlayerManager @JvmOverloads constructor(
    activity: FragmentActivity,
    override val lifecycle: Lifecycle,
    override val delegates: Set<IEdmPlayerDelegate> = LinkedHashSet(),
    private val playNextWhenCompleted: Boolean = false,
    errorMsgMapper: EdmErrorMsgMapper = EdmErrorMsgMapper.Default(),
    defaultMute: Boolean = true,
    showVideoTitle: Boolean = true,
    needMuteCheckBox: Boolean = true,
    needLandscapeFullScreen: Boolean = true
) : IEdmPlayerManager, EdmPlayerListener {

    /**
     * The value is pushed to the current delegate at once and pushed again on READY, because a
     * delegate chosen later would otherwise miss it.
     */
    final override var mute: Boolean = defaultMute
        set(value) {
            field = value
            currentDelegate?.mute = value
            LogUtil.d {
                "EdmPlayerManager has invoked the PlayerDelegate.setMute($value) method"
            }
        }

    /**
     * Mirrors the last state passed to onStateChanged; it stays UNKNOWN until a delegate reports
     * one.
     */
    final override var currentState = EdmPlayerState.UNKNOWN

    /**
     * Insertion order decides the notification order, and adding the same listener twice has no
     * effect; the control bar is added first, in init.
     */
    private val playerListeners: MutableSet<EdmPlayerListener> = LinkedHashSet()
    private val controlBar: EdmPlayerControlBar =
        EdmPlayerControlBar(
            activity,
            this@EdmPlayerManager,
            errorMsgMapper,
            needMuteCheckBox,
            showVideoTitle,
            needLandscapeFullScreen
        )

    private var playTagField: IEdmPlayTag? = null
    private var currentSecondField = 0.0
    private var playItemListField: List<VideoAttachment>? = null
    private var playItemIndexField = 0
    private var currentDelegateField: IEdmPlayerDelegate? = null

    /**
     * Reads 0.0 while no delegate has been chosen, for example after a NOT_SUPPORT error.
     */
    override val duration: Double
        get() = currentDelegate?.duration ?: 0.0

    final override var playTag: IEdmPlayTag?
        get() = playTagField
        set(value) {
            playTagField = value
        }

    final override var parentView: ViewGroup? = null

    /**
     * Full-screen state lives only in the control bar; the manager keeps no copy of it.
     */
    final override var fullScreen: Boolean
        get() = controlBar.fullScreen
        set(value) {
            controlBar.fullScreen = value
            LogUtil.d {
                "EdmPlayerManager has invoked the EdmPlayerControlBar.setFullScreen($value)" +
                        " method"
            }
        }

    final override var currentSecond: Double
        get() = currentSecondField
        set(value) {
            currentSecondField = value
        }

    final override var playItemIndex: Int
        get() = playItemIndexField
        set(value) {
            playItemIndexField = value
        }

    final override var currentDelegate: IEdmPlayerDelegate?
        get() = currentDelegateField
        set(value) {
            currentDelegateField = value
        }

    override var playItemList: List<VideoAttachment>?
        get() = playItemListField
        set(value) {
            playItemListField = value
        }

    /**
     * The control bar is registered as the player listener and as the full-screen listener. The
     * second call routes to the control bar's own listener list, so the control bar listens to
     * itself.
     */
    init {
        for (delegate in delegates) {
            delegate.registerLifecycle(lifecycle)
            delegate.initialListener(this@EdmPlayerManager)
        }
        addPlayerListener(controlBar)
        addPlayerFullScreenListener(controlBar)
    }

    /**
     * Defers to the default implementation in IEdmPlayerManager.
     */
    override fun prepare(parent: ViewGroup, attachment: VideoAttachment?, tag: IEdmPlayTag?) {
        super.prepare(parent, attachment, tag)
    }

    /**
     * Takes the tag from the parent view with getPlayTag().
     */
    fun prepare(parent: ViewGroup, videoPlayItem: VideoAttachment?) =
        prepare(parent, videoPlayItem, parent.getPlayTag())

    fun prepare(parent: ViewGroup, videoAttachments: List<VideoAttachment>?) =
        prepare(parent, videoAttachments, parent.getPlayTag())

    /**
     * The order matters: initializeVariables clears playTag and parentView, so the tag must be set
     * afterwards. A null list becomes empty and ends in EMPTY_PLAYLIST.
     */
    override fun prepare(
        parent: ViewGroup,
        videoAttachments: List<VideoAttachment>?,
        edmPlayTag: IEdmPlayTag?
    ) {
        LogUtil.d { "EdmPlayerManager has invoked the prepare() method" }
        val attachments = videoAttachments.orEmpty()
        initializeVariables(attachments)
        initializeControlBar(parent)
        initializeVideoPlayer()
        playTag = edmPlayTag
        // playItemIndex was just reset to 0, so this check only tests whether the list is
        // non-empty.
        if (attachments.getOrNull(playItemIndex) != null) {
            load(attachments[playItemIndex])
        } else {
            onError(EdmPlayerError.EMPTY_PLAYLIST)
        }
    }

    override fun initializeSurface() {
        currentDelegate?.initializeSurface()
        LogUtil.d { "EdmPlayerManager has invoked the initializeSurface() method" }
    }

    override fun destroySurface() {
        currentDelegate?.destroySurface()
        LogUtil.d { "EdmPlayerManager has invoked the destroySurface() method" }
    }

    /**
     * If no delegate can play the item, currentDelegate becomes null. The previous delegate has
     * already been released by findSupportablePlayer, and onError resets currentSecond before
     * notifying listeners.
     */
    override fun load(videoPlayItem: VideoAttachment) {
        currentDelegate = findSupportablePlayer(videoPlayItem)
        when (currentDelegate) {
            null -> onError(EdmPlayerError.NOT_SUPPORT)
            else -> {
                currentDelegate?.load(videoPlayItem)
                LogUtil.d {
                    "EdmPlayerManager has invoked the load($playItemIndex) method"
                }
            }
        }
    }

    /**
     * There is no wraparound. With 3 items and index 2, the check 2 < 2 fails and nothing happens.
     * With an empty list the bound is -1, so nothing happens either.
     */
    override fun loadNext() {
        val playItems = playItemList.orEmpty()
        if (playItemIndex < playItems.size - 1) {
            currentSecond = 0.0
            playItemIndex += 1
            playItems.getOrNull(playItemIndex)?.run { load(this) }
        }
    }

    /**
     * If playItemList is null, currentSecond is still reset while playItemIndex stays the same.
     */
    override fun loadPrevious() {
        if (playItemIndex > 0) {
            currentSecond = 0.0
            playItemList?.let { playItems ->
                playItemIndex -= 1
                playItems.getOrNull(playItemIndex)?.run { load(this) }
            }
        }
    }

    override fun play() {
        // Seeking first lets playback resume from the stored position; after an item change that
        // position is 0.0.
        currentDelegate?.seekTo(currentSecond)
        currentDelegate?.play()
        LogUtil.d {
            "EdmPlayerManager has invoked the play() method, currentSecond: $currentSecond"
        }
    }

    override fun pause() {
        currentDelegate?.pause()
        LogUtil.d {
            "EdmPlayerManager has invoked the pause() method, currentSecond: $currentSecond"
        }
    }

    // Back press leaves full screen first; only then is it left to the host.
    override fun onBackPressed(): Boolean =
        if (fullScreen) {
            LogUtil.d { "EdmPlayerManager has processed the onBackPressed() method" }
            fullScreen = false
            true
        } else {
            false
        }

    /**
     * The delegate is released but stays referenced as currentDelegate until another one is
     * chosen.
     */
    override fun release() {
        currentDelegate?.release()
        LogUtil.d { "EdmPlayerManager has invoked the release() method" }
    }

    /**
     * The position is stored even without a delegate, so the next play() seeks there.
     */
    override fun seekTo(position: Double) {
        currentSecond = position
        currentDelegate?.seekTo(currentSecond)
        LogUtil.d { "EdmPlayerManager has invoked the seekTo($currentSecond) method" }
    }

    /**
     * Resets to an empty playlist with no parent. The control bar is detached and not re-attached
     * until the next prepare.
     */
    override fun onParentRefresh() {
        initializeVariables()
        initializeVideoPlayer()
        initializeControlBar()
        LogUtil.d {
            "EdmPlayerManager has invoked the onParentRefresh() method"
        }
    }

    override fun onError(error: EdmPlayerError) {
        // Resetting the position means a later play() starts from the beginning.
        currentSecond = 0.0
        for (listener in playerListeners) {
            listener.onError(error)
        }
        LogUtil.d { "EdmPlayerManager has invoked the onError() method" }
    }

    override fun onStateChanged(state: EdmPlayerState) {
        currentState = state
        when (state) {
            EdmPlayerState.READY -> {
                // Mute is applied before listeners hear READY, and play() then starts playback
                // automatically at currentSecond.
                currentDelegate?.mute = mute
                for (listener in playerListeners) {
                    listener.onStateChanged(EdmPlayerState.READY)
                }
                play()
            }
            EdmPlayerState.COMPLETED -> {
                // If the last item completed, loadNext finds no next index, so playback simply
                // stops.
                currentSecond = 0.0
                for (listener in playerListeners) {
                    listener.onStateChanged(EdmPlayerState.COMPLETED)
                }
                if (playNextWhenCompleted) {
                    loadNext()
                    LogUtil.d {
                        "EdmPlayerManager plays the $playItemIndex" + "th video automatically"
                    }
                }
            }
            EdmPlayerState.INITIAL -> {
                // The delegate's own controls are turned off and its view is placed in the control
                // bar's videoContainer. The cast throws if that container is not a ViewGroup.
                currentDelegate?.enableControlBar(false)
                currentDelegate?.addToParent(controlBar.videoContainer as ViewGroup)
                for (listener in playerListeners) {
                    listener.onStateChanged(EdmPlayerState.INITIAL)
                }
            }
            else -> {
                for (listener in playerListeners) {
                    listener.onStateChanged(state)
                }
            }
        }
    }

    override fun onBufferChanged(buffered: Double) {
        for (listener in playerListeners) {
            listener.onBufferChanged(buffered)
        }
    }

    override fun onVideoDuration(duration: Double) {
        for (listener in playerListeners) {
            listener.onVideoDuration(duration)
        }
    }

    override fun onCurrentSecond(second: Double) {
        // Keeping the reported position lets play() after a pause or reload continue from here.
        currentSecond = second
        for (listener in playerListeners) {
            listener.onCurrentSecond(second)
        }
    }

    /**
     * The empty default serves onParentRefresh. Setting fullScreen to false goes through the
     * control bar.
     */
    private fun initializeVariables(videoPlayItems: List<VideoAttachment> = listOf()) {
        playTag = null
        fullScreen = false
        playItemList = videoPlayItems
        playItemIndex = 0
        currentSecond = 0.0
        parentView = null
        LogUtil.d { "EdmPlayerManager has invoked the initializeVariables() method" }
    }

    private fun initializeControlBar(parent: ViewGroup? = null) {
        parentView = parent
        // Detaching first prevents the control bar from being added to a second parent while still
        // held by the first. A null parent leaves it detached.
        controlBar.removeFromParent()
        parent?.run { controlBar.addToParent(parent) }?.also {
            LogUtil.d { "EdmPlayerManager has invoked the initializeControlBar() method" }
        }
    }

    /**
     * Pauses, detaches and releases the delegate in that order, but leaves currentDelegate
     * pointing at it.
     */
    private fun initializeVideoPlayer() {
        currentDelegate?.pause()
        currentDelegate?.removeFromParent()
        currentDelegate?.release()
        LogUtil.d { "EdmPlayerManager has invoked the initializeVideoPlayer() method" }
    }

    /**
     * A current delegate that can play the item is reused without teardown. Otherwise, with
     * delegates {A, B} where current A cannot play the item and B can, A is paused, removed and
     * released, then B is chosen as the first match in set order. If none matches, the result is
     * null.
     */
    private fun findSupportablePlayer(videoPlayItem: VideoAttachment): IEdmPlayerDelegate? =
        if (currentDelegate?.supportToPlayVideo(videoPlayItem) == true) currentDelegate else {
            initializeVideoPlayer().also {
                currentDelegate =
                    delegates.firstOrNull { it.supportToPlayVideo(videoPlayItem) }
            }
            LogUtil.d {
                "EdmPlayerManager has invoked the findSupportablePlayer() method"
            }
            currentDelegate
        }

    override fun addPlayerListener(listener: EdmPlayerListener) {
        playerListeners.add(listener)
    }

    override fun removePlayerListener(listener: EdmPlayerListener) {
        playerListeners.remove(listener)
    }

    /**
     * Full-screen and control-bar visibility listeners are stored by the control bar, not by the
     * manager.
     */
    override fun addPlayerFullScreenListener(listener: EdmPlayerFullScreenListener) {
        controlBar.addPlayerFullScreenListener(listener)
    }

    override fun removePlayerFullScreenListener(listener: EdmPlayerFullScreenListener) {
        controlBar.removePlayerFullScreenListener(listener)
    }

    override fun addPlayerControlBarVisibilityListener(listener: EdmPlayerControlBarVisibilityListener) {
        controlBar.addPlayerControlBarVisibilityListener(listener)
    }

    override fun removePlayerControlBarVisibilityListener(listener: EdmPlayerControlBarVisibilityListener) {
        controlBar.removePlayerControlBarVisibilityListener(listener)
    }

    /**
     * The Builder's defaults match the constructor's defaults, and each build() call creates a
     * separate manager with its own control bar.
     */
    class Builder(
        private val lifecycle: Lifecycle,
        private val activity: FragmentActivity,
        private val delegates: Set<IEdmPlayerDelegate>
    ) {
        private var errorMsgMapper: EdmErrorMsgMapper = EdmErrorMsgMapper.Default()
        private var playNextWhenCompleted = false
        private var defaultMute = true
        private var showVideoTitle = true
        private var needMuteCheckBox = true
        private var needLandscapeFullScreen = true

        /**
         * requireActivity() throws if the fragment is not attached to an activity.
         */
        constructor(
            lifecycle: Lifecycle,
            fragment: Fragment,
            delegates: Set<IEdmPlayerDelegate>
        ) : this(lifecycle, fragment.requireActivity(), delegates)

        fun defaultMute(defaultMute: Boolean) =
            apply { this.defaultMute = defaultMute }

        fun showVideoTitle(showVideoTitle: Boolean) =
            apply { this.showVideoTitle = showVideoTitle }

        fun needMuteCheckBox(needMuteCheckBox: Boolean) =
            apply { this.needMuteCheckBox = needMuteCheckBox }

        fun errorMessageMapper(errorMsgMapper: EdmErrorMsgMapper) =
            apply { this.errorMsgMapper = errorMsgMapper }

        fun playNextWhenCompleted(playNextWhenCompleted: Boolean) =
            apply { this.playNextWhenCompleted = playNextWhenCompleted }

        fun needLandscapeFullScreen(needLandscapeFullScreen: Boolean) =
            apply { this.needLandscapeFullScreen = needLandscapeFullScreen }

        fun build() = EdmPlayerManager(
            activity = activity,
            lifecycle = lifecycle,
            delegates = delegates,
            errorMsgMapper = errorMsgMapper,
            playNextWhenCompleted = playNextWhenCompleted,
            defaultMute = defaultMute,
            showVideoTitle = showVideoTitle,
            needMuteCheckBox = needMuteCheckBox,
            needLandscapeFullScreen = needLandscapeFullScreen
        )
    }
}
