/*
 * Shows a custom content view as a transient bar pinned to the top of the screen rather than the
 * bottom. Callers pick a host with findSuitableParent and pass it to make, which attaches
 * ContentAnimationCallback and sets the duration. When the host is the activity content frame, the
 * init block moves the content below any system inset. It also sets TOP gravity on the bar's
 * layout params, and showing or hiding scales the bar's container vertically.
 */
package com.edmodo.app.page.todo.assignment.widget

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children
import com.edmodo.app.util.StatusBarCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback
import com.google.android.material.snackbar.Snackbar

class TopSnackBar private constructor(
    parent: ViewGroup, content: View, callback: ContentViewCallback
) : BaseTransientBottomBar<TopSnackBar>(parent, content, callback) {

    companion object {
        /**
         * These reuse Snackbar's duration values so they can be passed straight to make.
         */
        const val LENGTH_SHORT = Snackbar.LENGTH_SHORT
        const val LENGTH_LONG = Snackbar.LENGTH_LONG
        const val LENGTH_INDEFINITE = Snackbar.LENGTH_INDEFINITE

        fun make(parent: ViewGroup, contentView: View, duration: Int): TopSnackBar {
            val contentViewCallback = ContentAnimationCallback(contentView)
            return TopSnackBar(parent, contentView, contentViewCallback).apply {
                setDuration(duration)
            }
        }

        /**
         * Walks up from parentView and returns the first CoordinatorLayout or the content
         * FrameLayout. Each other FrameLayout it passes overwrites fallback, so fallback ends as
         * the outermost one, and the result is null when no such layout is found.
         */
        fun findSuitableParent(parentView: View): ViewGroup? {
            var fallback: ViewGroup? = null
            var currView: View? = parentView
            do {
                if (currView is CoordinatorLayout) {
                    return currView
                } else if (currView is FrameLayout) {
                    if (currView.id == android.R.id.content) {
                        return currView
                    } else {
                        fallback = currView
                    }
                }
                currView = currView?.parent as? View
            } while (currView != null)
            return fallback
        }

        private fun findFitSystemWindowChild(parent: ViewGroup): View? {
            // Breadth-first search over the descendants of parent, not parent itself; taking from
            // the front of the queue checks shallower views first, and the first one that fits
            // system windows is returned.
            val queue: MutableList<View> = parent.children.toMutableList()
            while (queue.isNotEmpty()) {
                val currentChild = queue.removeAt(0)
                if (currentChild.fitsSystemWindows) {
                    return currentChild
                }
                if (currentChild is ViewGroup) {
                    queue.addAll(currentChild.children)
                }
            }
            return null
        }

        private fun tryToGetSystemPaddingTop(parent: ViewGroup): Int {
            // From API 23 the inset is read from the top padding of the first fitsSystemWindows
            // descendant, or 0 if there is none; older versions use the status bar height.
            return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                findFitSystemWindowChild(parent)?.paddingTop ?: 0
            } else {
                StatusBarCompat.getStatusBarHeight(parent.context)
            }
        }
    }

    init {
        if (parent.id == android.R.id.content) {
            // check if exists system paddingTop of parent view
            val systemPaddingTop = tryToGetSystemPaddingTop(parent)
            // Adds the inset to the existing top padding: 16 px of content padding plus a 63 px
            // inset gives 79 px, so the content sits below the status bar.
            content.setPaddingRelative(
                content.paddingStart,
                content.paddingTop + systemPaddingTop,
                content.paddingEnd,
                content.paddingBottom
            )
        }
        // view is the bar's own container, and its padding is cleared. Gravity becomes TOP only
        // for CoordinatorLayout or FrameLayout params, other param types keep theirs, and
        // reassigning the params applies the change.
        view.setPaddingRelative(0, 0, 0, 0)
        val layoutParams = view.layoutParams
        (layoutParams as? CoordinatorLayout.LayoutParams)?.apply {
            gravity = Gravity.TOP
        }
        (layoutParams as? FrameLayout.LayoutParams)?.apply {
            gravity = Gravity.TOP
        }
        view.layoutParams = layoutParams
    }

    class ContentAnimationCallback(val content: View) : ContentViewCallback {
        override fun animateContentOut(delay: Int, duration: Int) {
            (content.parent as? View)?.let {
                ViewCompat.animate(it)
                    .scaleY(0F)
                    .setDuration(duration.toLong())
                    .setStartDelay(delay.toLong())
                    .start()
            }
        }

        override fun animateContentIn(delay: Int, duration: Int) {
            (content.parent as? View)?.let {
                // Resetting the scale to 0 first means each show starts from a collapsed
                // container, whatever scale it was left at.
                it.scaleY = 0F
                ViewCompat.animate(it)
                    .scaleY(1F)
                    .setDuration(duration.toLong())
                    .setStartDelay(delay.toLong())
                    .start()
            }
        }
    }
}
