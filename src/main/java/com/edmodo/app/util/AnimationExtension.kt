/*
 * Extension helpers that run the platform fade animations and the library's slide and pop
 * animations on a View, plus a RecyclerView property that toggles change animations. fadeIn and
 * fadeOut start after delayMs through postDelayed. Through AnimationListenerWrapper they switch
 * visibility at the start or end of the fade and pass every callback on to the caller's listener.
 */
package com.edmodo.app.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.edmodo.androidlibrary.R

private const val DEFAULT_ANIMATION_DURATION_MS = 300L
const val LONG_ANIMATION_DURATION_MS = 1000L
const val SHORT_DELAY_MS = 150L

fun View.fadeIn(
        fadeMs: Long = DEFAULT_ANIMATION_DURATION_MS,
        delayMs: Long = 0L,
        listener: Animation.AnimationListener? = null) {

    val animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
    animation.setAnimationListener(object : AnimationListenerWrapper(listener) {
        override fun onAnimationStart(animation: Animation?) {
            // The view is made visible only when the fade starts, so during delayMs it keeps its
            // old visibility, and this happens before the caller's listener runs.
            visibility = View.VISIBLE
            super.onAnimationStart(animation)
        }
    })
    animation.duration = fadeMs

    // The start is always posted, so even with a delay of 0 it happens on a later pass of the
    // view's message queue.
    postDelayed(object : Runnable {
        override fun run() {
            startAnimation(animation)
        }
    }, delayMs)
}

fun View.fadeOut(
        fadeMs: Long = DEFAULT_ANIMATION_DURATION_MS,
        delayMs: Long = 0L,
        listener: Animation.AnimationListener? = null) {

    val animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
    animation.setAnimationListener(object : AnimationListenerWrapper(listener) {
        override fun onAnimationEnd(animation: Animation?) {
            // The view becomes GONE, and stops taking layout space, once the fade ends and before
            // the caller's onAnimationEnd.
            visibility = View.GONE
            super.onAnimationEnd(animation)
        }
    })
    animation.duration = fadeMs

    postDelayed(object : Runnable {
        override fun run() {
            startAnimation(animation)
        }
    }, delayMs)
}

/**
 * Unlike the fades, these do not touch visibility and take no listener.
 */
fun View.slideUp() = startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_up))
fun View.slideDown() = startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_down))
fun View.popIn() = startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_in))
fun View.popOut() = startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_out))

/**
 * If itemAnimator is not a SimpleItemAnimator, or is null, the getter reports false and the setter
 * does nothing.
 */
var RecyclerView.isSupportsChangeAnimations: Boolean
    get() = (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations ?: false
    set(value) {
        (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = value }
