/*
 * Forwards every animation callback to an optional listener and does nothing when that listener is
 * null. It is open so the fade helpers can override one callback and still call through.
 */
package com.edmodo.app.util

import android.view.animation.Animation

internal open class AnimationListenerWrapper(private val base: Animation.AnimationListener?) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation?) = base?.onAnimationRepeat(animation) ?: Unit

    override fun onAnimationEnd(animation: Animation?) = base?.onAnimationEnd(animation) ?: Unit

    override fun onAnimationStart(animation: Animation?) = base?.onAnimationStart(animation) ?: Unit
}
