/*
 * Fades a control-bar view in and out in response to player events and user toggles, setting it
 * GONE once fully faded. State changes and errors arrive as EdmPlayerListener calls; updateState
 * tracks whether playback is running, and while it is, a fadeOut Runnable posted on the view's
 * handler hides the bar after fadeOutDelay. The canFade flag gates fade(): PLAYING and PAUSED open
 * it and leave it open so toggleVisibility works, while other states and errors open it only
 * around one forced fade. Listeners hear true when a fade-in starts and false when a fade-out
 * ends.
 */
package com.edmodo.library.ui.videoplayer.controller

import android.animation.Animator
import android.view.View
import com.edmodo.library.core.LogUtil
import com.edmodo.library.ui.videoplayer.callback.EdmPlayerControlBarVisibilityListener
import com.edmodo.library.ui.videoplayer.callback.EdmPlayerListener
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerError
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerState

class EdmPlayerControlBarFadeHelper(
        val targetView: View
) : EdmPlayerListener {

    /**
     * Length in milliseconds of each alpha animation.
     */
    var animationDuration = DEFAULT_ANIMATION_DURATION

    /**
     * Milliseconds the bar stays shown during playback before the posted fadeOut hides it.
     */
    var fadeOutDelay = DEFAULT_FADE_OUT_DELAY

    /**
     * While true, fade() returns at once, so neither toggles nor player events move the bar.
     */
    var isDisabled = false

    private val controlBarVisibilityListeners = mutableSetOf<EdmPlayerControlBarVisibilityListener>()

    private var canFade = false

    private var isPlaying = false

    /**
     * Records the target of the latest fade, set before its animation runs, so a toggle reverses
     * where the bar is heading rather than its current alpha.
     */
    private var isVisible = true

    private val fadeOut = Runnable { fade(0f) }

    fun toggleVisibility() {
        LogUtil.d { "EdmPlayerControlBarFadeHelper has invoked the toggleVisibility() method" }
        // If the view is visible, fade it out. And vice versa
        fade(if (isVisible) 0f else 1f)
    }

    private fun fade(finalAlpha: Float) {
        if (!canFade || isDisabled) {
            return
        }

        isVisible = finalAlpha != 0f

        // Showing the bar during playback schedules the auto-hide; any other fade cancels a
        // pending one. A null handler, as on a detached view, skips both.
        if (finalAlpha == 1f && isPlaying) {
            targetView.handler?.postDelayed(fadeOut, fadeOutDelay)
        } else {
            targetView.handler?.removeCallbacks(fadeOut)
        }

        targetView.animate()
                .alpha(finalAlpha)
                .setDuration(animationDuration)
                .setListener(object : Animator.AnimatorListener {

                    override fun onAnimationStart(animator: Animator) {
                        // VISIBLE is set at the start so the fade-in can be seen; listeners hear
                        // true immediately, not after animationDuration.
                        if (finalAlpha == 1f) {
                            targetView.visibility = View.VISIBLE
                            LogUtil.d { "EdmPlayerControlBarFadeHelper has invoked the onControlBarVisibilityChanged(true) method" }
                            controlBarVisibilityListeners.forEach {
                                it.onControlBarVisibilityChanged(true)
                            }
                        }
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        // GONE waits until alpha reaches 0, so listeners hear false about
                        // animationDuration after the fade began.
                        if (finalAlpha == 0f) {
                            targetView.visibility = View.GONE
                            LogUtil.d { "EdmPlayerControlBarFadeHelper has invoked the onControlBarVisibilityChanged(false) method" }
                            controlBarVisibilityListeners.forEach {
                                it.onControlBarVisibilityChanged(false)
                            }
                        }
                    }

                    override fun onAnimationCancel(animator: Animator) {
                        // do nothing
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                        // do nothing
                    }
                })
                .start()
    }

    override fun onStateChanged(state: EdmPlayerState) {
        // Runs first so fade() sees the new isPlaying; e.g. BUFFERING after PLAYING keeps
        // isPlaying true, so fade(1f) shows the bar and also schedules the auto-hide.
        updateState(state)

        // Logic about automatic fade out and fade in
        when (state) {
            EdmPlayerState.INITIAL -> {
                canFade = true
                fade(0f)
                canFade = false
            }
            EdmPlayerState.READY, EdmPlayerState.BUFFERING, EdmPlayerState.COMPLETED -> {
                canFade = true
                fade(1f)
                canFade = false
            }
            // canFade stays open here; PLAYING only schedules the auto-hide without changing
            // visibility, PAUSED cancels it so the bar stays as it is.
            EdmPlayerState.PLAYING, EdmPlayerState.PAUSED -> {
                canFade = true
                if (state == EdmPlayerState.PLAYING) {
                    targetView.handler?.postDelayed(fadeOut, fadeOutDelay)
                } else {
                    targetView.handler?.removeCallbacks(fadeOut)
                }
            }
            else -> fade(1f)
        }
    }

    /**
     * READY, BUFFERING and UNKNOWN leave isPlaying unchanged.
     */
    private fun updateState(state: EdmPlayerState) {
        when (state) {
            EdmPlayerState.PLAYING -> isPlaying = true
            EdmPlayerState.PAUSED, EdmPlayerState.COMPLETED, EdmPlayerState.INITIAL -> isPlaying = false
            else -> Unit
        }
    }

    override fun onBufferChanged(buffered: Double) {
    }

    override fun onCurrentSecond(second: Double) {
    }

    override fun onVideoDuration(duration: Double) {
    }

    override fun onError(error: EdmPlayerError) {
        LogUtil.d { "EdmPlayerControlBarFadeHelper has invoked the onError($error) method" }
        // Cleared before the fade so showing the bar on an error never schedules an auto-hide.
        isPlaying = false
        canFade = true
        // When error is EMPTY_PLAYLIST, fade to GONE; Otherwise fade to VISIBLE
        fade(if (error == EdmPlayerError.EMPTY_PLAYLIST) 0f else 1f)
        canFade = false
    }

    /**
     * Backed by a set, so adding the same listener twice notifies it once.
     */
    fun addEdmPlayerControlBarVisibilityListener(listener: EdmPlayerControlBarVisibilityListener) {
        controlBarVisibilityListeners += listener
    }

    fun removeEdmPlayerControlBarVisibilityListener(listener: EdmPlayerControlBarVisibilityListener) {
        controlBarVisibilityListeners -= listener
    }

    companion object {
        const val DEFAULT_FADE_OUT_DELAY = 3000L

        const val DEFAULT_ANIMATION_DURATION = 300L
    }
}
