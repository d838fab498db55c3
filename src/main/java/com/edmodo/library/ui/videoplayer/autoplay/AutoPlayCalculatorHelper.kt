package com.edmodo.library.ui.videoplayer.autoplay

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerState
import com.edmodo.library.ui.videoplayer.core.IEdmPlayTag
import com.edmodo.library.ui.videoplayer.core.IEdmPlayerManager
import com.edmodo.library.ui.videoplayer.core.getPlayTag
import kotlin.math.abs

// The video should play directly that because the player is exist without a new preparing nor replacing with the new video url.
private const val PLAY_DIRECTLY = 1

// The video should auto play by verify with the playable info with its view containers.
private const val AUTO_PLAYABLE = 2

// The video should not playable.
private const val NOT_AUTO_PLAYABLE = 0

/** The auto play calculator for RecycleView and its linear based layout manager implementation. */
class AutoPlayCalculatorHelper @JvmOverloads constructor(
    private val playerManager: IEdmPlayerManager,
    private val containerId: Int,
    private val sharedContainerTag: Int,
    // Player container root view would be the first child view in each RecycleView item.
    private val mode: VideoDisplayMode = VideoDisplayMode.FOLDED,
    // Top or bottom spacing area to computer auto play a player
    private val topScreenRange: Int = 50,
    private val bottomScreenRange: Int = 50
) : RecyclerView.OnScrollListener() {
    private var visibleCount = -1
    private var lastCheckVisibleTimeMillis = -1L
    private var lastCheckAutoPlayableTimeMillis = -1L
    private val recyclerViewRect = Rect()
    private val handler = Handler(Looper.getMainLooper())
    private var runnable: PlayRunnable? = null
    var autoPlayable = true
    // The video this helper paused for leaving the screen; a video paused otherwise, e.g. by the
    // user, is not played again by a scroll.
    private var pausedTag: IEdmPlayTag? = null

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layManager = recyclerView.layoutManager ?: return

        visibleCount = getVisibleItemCount(layManager)
        // Only pause or play logic when found playing player and last tag is same as new tag.
        val delegate = playerManager.currentDelegate

        // Visibility is rechecked at most once per 500 ms and never in full screen, where the
        // player leaves the list.
        if (delegate?.isPlayerAvailable() == true &&
            playerManager.parentView != null &&
            !playerManager.fullScreen &&
            abs(System.currentTimeMillis() - lastCheckVisibleTimeMillis) >= 500
        ) {
            playerManager.parentView?.also { container ->
                lastCheckVisibleTimeMillis = System.currentTimeMillis()
                recyclerView.getLocalVisibleRect(recyclerViewRect)
                // A detached container cannot be on screen, so the player is paused without a
                // geometry test.
                if (!container.isAttachedToWindow) {
                    if (playerManager.currentState != EdmPlayerState.PAUSED) pausedTag = playerManager.playTag
                    playerManager.pause()
                } else {
                    val playTag = (container as View).getPlayTag()
                    // Only acts when the container still holds the tag being played; a recycled
                    // view bound to another item is left alone.
                    if (checkIsSamePlayerTag(playTag)) {
                        val visible = checkIsVisible(container)
                        val isPlaying = (playerManager.currentState == EdmPlayerState.PLAYING ||
                            playerManager.currentState == EdmPlayerState.BUFFERING)
                        if (isPlaying && !visible) {
                            pausedTag = playTag
                            playerManager.pause()
                        } else if (!isPlaying && visible && autoPlayable && !isPausedByOthers(playTag)) {
                            pausedTag = null
                            playerManager.play()
                        }
                    }
                }
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Checks run at most once per 500 ms, so rapid idle transitions don't queue repeated
            // play tasks; turning autoPlayable off stops any new task.
            if (abs(System.currentTimeMillis() - lastCheckAutoPlayableTimeMillis) < 500 ||
                recyclerView.layoutManager == null ||
                !autoPlayable
            ) return

            val layMgr = recyclerView.layoutManager ?: return

            // Mark as a verify auto-playable task started, prevent too many task running in the queue.
            lastCheckAutoPlayableTimeMillis = System.currentTimeMillis()
            recyclerView.getLocalVisibleRect(recyclerViewRect)
            val lastRunnable = runnable

            // Reuses the count from the last onScrolled, so nothing is scanned until a scroll
            // event has run; -1 or 0 gives no iterations.
            for (i in 0 until visibleCount) {
                // Get the item view from the layout manager
                val viewItem = layMgr.getChildAt(i) ?: continue
                // Find the matched container as the root view
                val info = verifyAutoPlayable(viewItem.findViewById(containerId), mode)
                    ?: verifyAutoPlayable(viewItem.findViewWithTag(sharedContainerTag))

                // A later qualifying child replaces the earlier pending runnable, so only the last
                // one found gets posted.
                if (info?.playableState ?: 0 > NOT_AUTO_PLAYABLE) {
                    runnable?.also {
                        handler.removeCallbacks(it)
                        runnable = null
                    }
                    // The elvis check above means a non-null info reached this point, so the
                    // assertion holds.
                    runnable = PlayRunnable(info!!, playerManager)
                    handler.post(runnable!!)
                }
            }
            // A posted task now decides what plays, so this helper's earlier pause is done with.
            if (runnable !== lastRunnable) pausedTag = null
        }
    }

    /**
     * In FLAT mode, each direct child of the container is checked and the first playable one wins;
     * FOLDED checks the container itself.
     */
    private fun verifyAutoPlayable(targetView: View?, mode: VideoDisplayMode): AutoPlayableInfo? {
        if (mode == VideoDisplayMode.FLAT) {
            val targetViewGroup = targetView as? ViewGroup
            targetViewGroup?.children?.forEach { itemView ->
                verifyAutoPlayable(itemView)?.also { info -> return info }
            }
            // View is not in center region or not contain any video.
            return null
        } else {
            return verifyAutoPlayable(targetView)
        }
    }

    private fun verifyAutoPlayable(container: View?): AutoPlayableInfo? {
        // Find the player container root ViewGroup view and verify if it is in the center region.
        if (container is ViewGroup && container.visibility == View.VISIBLE) {
            val playTag = (container as View).getPlayTag()
            val videoAttachments = playTag?.videoAttachments ?: emptyList()
            val currentDelegate = playerManager.currentDelegate
            if (checkInCenterRegion(container)) {
                // Found auto-playable player container.
                // Then judge this player whether it is currently playing.
                val selectedVideo = videoAttachments.getOrNull(playerManager.playItemIndex)
                val isSamePlayerTag = checkIsSamePlayerTag(playTag)
                // The existing player is reused only when it has the same tag, can play the
                // selected attachment and is already in this container; otherwise a new prepare is
                // needed.
                return if (isSamePlayerTag && selectedVideo != null &&
                    currentDelegate?.supportToPlayVideo(selectedVideo) == true &&
                    playerManager.parentView == container
                ) {
                    // A container that is already playing or buffering, or was paused other than by
                    // this helper, yields NOT_AUTO_PLAYABLE, which the caller skips.
                    val playableState = if (playerManager.currentState == EdmPlayerState.PLAYING ||
                        playerManager.currentState == EdmPlayerState.BUFFERING ||
                        isPausedByOthers(playTag)
                    ) {
                        // 0. Player is playing or paused by the user, nothing to do.
                        NOT_AUTO_PLAYABLE
                    } else {
                        // 1. Player is not playing, call play with existing player.
                        PLAY_DIRECTLY
                    }
                    AutoPlayableInfo(playableState, container, videoAttachments)
                } else { // Player is not init or need to change to current player with a new video
                    // 2. Prepare the player view and video and play.
                    if (videoAttachments.isNotEmpty()) {
                        AutoPlayableInfo(AUTO_PLAYABLE, container, videoAttachments)
                    } else {
                        null
                    }
                }
            }
        }
        return null
    }

    /** Verify if the view overlaps the visible area of the RecyclerView. */
    private fun checkIsVisible(viewItem: View) = Rect().let {
        viewItem.getGlobalVisibleRect(it)
        // Strict comparisons mean touching at an edge only does not count as visible.
        it.top < recyclerViewRect.bottom &&
            it.bottom > recyclerViewRect.top &&
            it.left < recyclerViewRect.right &&
            it.right > recyclerViewRect.left
    }

    /** Verify if the container view is located at center region on screen. */
    private fun checkInCenterRegion(container: View): Boolean {
        if (container is ViewGroup && container.visibility == View.VISIBLE) {
            val containerHeight = container.height
            val itemViewRect = Rect().also {
                container.getGlobalVisibleRect(it)
            }

            return checkIsInCenterRegion(
                containerHeight,
                itemViewRect,
                recyclerViewRect,
                topScreenRange,
                bottomScreenRange
            )
        }
        return false
    }

    private fun checkIsInCenterRegion(
        containerHeight: Int,
        containerRect: Rect,
        recyclerViewRect: Rect,
        top: Int,
        bottom: Int
    ): Boolean {
        return containerRect.let {
            // The first test requires the view to be fully shown: a partly clipped view gives a
            // shorter visible rect. E.g. with a list spanning 0..1000 and the default ranges of
            // 50, a 300 px view must sit between 50 and 950.
            it.bottom - it.top == containerHeight &&
                recyclerViewRect.top + top <= it.top &&
                recyclerViewRect.bottom - bottom >= it.bottom
        }
    }

    private fun isPausedByOthers(playTag: IEdmPlayTag?) =
        playerManager.currentState == EdmPlayerState.PAUSED && pausedTag != playTag

    private fun checkIsSamePlayerTag(playTag: IEdmPlayTag?): Boolean {
        return playerManager.playTag != null && playerManager.playTag == playTag
    }

    private fun getVisibleItemCount(layoutManager: RecyclerView.LayoutManager): Int {
        return when (layoutManager) {
            is StaggeredGridLayoutManager -> {
                val firstPositions = layoutManager.findFirstVisibleItemPositions(null)
                val lastPositions = layoutManager.findLastVisibleItemPositions(null)
                // The first end uses the minimum and the last end the maximum across spans.
                val firstVisiblePosition = firstPositions.minOrNull() ?: -1
                val lastVisiblePosition = lastPositions.maxOrNull() ?: -1
                // The result is the inclusive range, e.g. positions 3..7 give 5.
                return lastVisiblePosition - firstVisiblePosition + 1
            }
            is LinearLayoutManager -> {
                layoutManager.run {
                    // The inclusive range, so a single visible item counts as 1.
                    findLastVisibleItemPosition() - findFirstVisibleItemPosition() + 1
                }
            }
            else -> 0
        }
    }

    enum class VideoDisplayMode {
        FOLDED, FLAT
    }
}
