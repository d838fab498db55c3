/*
 * Finds views under a root view, waits for them to appear and be fully shown, and scrolls a
 * scrolling ancestor so a view comes on screen. findAndWaitView resolves a ViewDesc by id, tag,
 * content description or keyed tag. If nothing matches, it listens to global layout passes for up
 * to three seconds, then polls every 50 ms until checkViewFullDisplay accepts the view.
 * findScrolledParent and scrollToViewVisible work as a pair: the first picks the container, the
 * second sums the view's offsets up to that container and scrolls it.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ScrollView

import androidx.core.view.ScrollingView
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.Edmodo
import com.edmodo.app.page.launch.navigation.tour.data.ViewDesc
import com.edmodo.app.util.ActivityStackUtil
import com.edmodo.library.ui.util.UiUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.withUI

import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

import kotlin.coroutines.resume
import kotlin.math.abs

object ViewHelper {

    private const val WAIT_TIMEOUT = 3000L

    /**
     * Pixel tolerance equal to 1 dp, used by checkSizeEqual; it is computed once, when the object
     * is first touched, from the application instance.
     */
    private val DP_MISTAKE = UiUtil.convertDpToPx(Edmodo.getInstance(), 1)

    fun topActivity(): Activity? {
        // The predicate accepts every entry, so this is simply the first element ActivityStackUtil
        // yields, or null when it is empty.
        return ActivityStackUtil.firstOrNull { true }
    }

    fun listActivity(): List<Activity> {
        return ActivityStackUtil.listAllActivity()
    }

    /**
     * @param checkFullDisplay, Check whether should check view is full display when found
     * If is true, will delay [WAIT_TIMEOUT] to wait for full display
     */
    suspend fun findAndWaitView(rootView: View, viewDesc: ViewDesc, checkFullDisplay: Boolean = true): View? = withUI {
        // NoDesc can never match, so it returns null at once instead of waiting through the
        // timeout.
        if (viewDesc is ViewDesc.NoDesc) {
            return@withUI null
        }

        fun findView(): View? {
            return when (viewDesc) {
                is ViewDesc.Id -> rootView.findViewById(viewDesc.id)
                is ViewDesc.Tag -> rootView.findViewWithTag(viewDesc.tag)
                is ViewDesc.ContentDesc -> findViewByContentDesc(rootView, viewDesc.desc)
                is ViewDesc.TagDesc -> findViewByTagDesc(rootView, viewDesc)
                is ViewDesc.NoDesc -> null
            }
        }
        // The root's visible rect is captured once, before any waiting, and every later
        // full-display check compares against this snapshot.
        val rootRect = Rect()
        rootView.getGlobalVisibleRect(rootRect)

        var resultView = findView()
        // Cannot find view, active to find view until find view
        if (resultView == null && rootView is ViewGroup) {
            // Kept outside the suspend block so the listener can be removed whether the wait ended
            // by a match or by the timeout.
            var globalOpt: ViewTreeObserver.OnGlobalLayoutListener? = null
            // On timeout this yields null, leaving resultView null.
            resultView = withTimeoutOrNull(WAIT_TIMEOUT) {
                suspendCancellableCoroutine<View> { cancellableContinuation ->
                    LogUtil.d { "start to find view" }
                    // Wait for global layout to find view
                    val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            val findView = findView()
                            // Layout passes can keep firing after the first match and before the
                            // listener is removed; the isActive guard stops a second resume.
                            if (findView != null && cancellableContinuation.isActive) {
                                cancellableContinuation.resume(findView)
                            }
                        }
                    }
                    globalOpt = listener
                    rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
                }
            }
            LogUtil.d { "find view:$resultView" }

            // Runs on both the found and the timed-out paths, so no listener is left on the root's
            // tree observer.
            globalOpt?.let {
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(it)
            }
        }

        // Returns early when the check is off, the view is already fully shown, or nothing was
        // found.
        if (!checkFullDisplay || checkViewFullDisplay(resultView, rootRect) || resultView == null) {
            return@withUI resultView
        }

        // Make sure view full display
        withTimeoutOrNull(WAIT_TIMEOUT) {
            // Checks about 60 times (3000 ms / 50 ms) before the timeout ends the loop.
            while (true) {
                if (checkViewFullDisplay(resultView, rootRect)) {
                    break
                }
                delay(50)
            }
        }

        // The timeout ends the loop without saying why, so this re-checks; a view that never
        // became fully shown is reported as not found.
        if (!checkViewFullDisplay(resultView, rootRect)) {
            return@withUI null
        }

        resultView
    }

    /**
     * Same lookup as the nested findView inside findAndWaitView, but with one attempt and no
     * waiting.
     */
    fun findView(rootView: View, viewDesc: ViewDesc): View? {
        return when (viewDesc) {
            is ViewDesc.Id -> rootView.findViewById(viewDesc.id)
            is ViewDesc.Tag -> rootView.findViewWithTag(viewDesc.tag)
            is ViewDesc.ContentDesc -> findViewByContentDesc(rootView, viewDesc.desc)
            is ViewDesc.TagDesc -> findViewByTagDesc(rootView, viewDesc)
            is ViewDesc.NoDesc -> null
        }
    }

    /**
     * Walks up the ancestors and returns the first one that is a ScrollingView (for example
     * RecyclerView or NestedScrollView) or a ScrollView; that branch returns at once.
     */
    fun findScrolledParent(view: View): View? {
        var parentView = view.parent

        while (parentView != null) {
            val resultView = when (parentView) {
                is ScrollingView -> return parentView as? View
                is ScrollView -> parentView
                else -> null
            }
            if (resultView != null) {
                return resultView
            }
            parentView = parentView.parent
        }
        return null
    }

    /**
     * Scroll scroll view to view visible
     *
     * @return true if scroll view, otherwise return false
     */
    fun scrollToViewVisible(scrollView: View, view: View): Boolean {
        val offset = Point()
        // Adds up the left/top of the view and of each ancestor below scrollView. For example, a
        // view at top 40 inside a layout at top 300 gives y = 340.
        measureChildOffset(scrollView as? ViewGroup, view, offset)
        LogUtil.d { "child offset is: $offset" }

        var top = offset.y

        // offset is begin the scroll view
        val scrollViewRect = Rect()
        if (!scrollView.getGlobalVisibleRect(scrollViewRect)) {
            LogUtil.e { "get scroll view visible fail" }
        } else {
            LogUtil.d { "visible rect: $scrollViewRect" }
            // Example: visible height 800, view height 100, top 340 gives 440 < 800, so no scroll.
            // With top 900 it becomes 900 - 700 = 200, which puts the view's bottom at the visible
            // bottom. If the visible rect is unavailable, top is used unchanged.
            if (top >= 0) {
                // need to scroll offset is from (scroll view visible height - view height) need to show view
                if (view.height + top < scrollViewRect.height()) {
                    LogUtil.d { "doesn't need to scroll" }
                    return false
                }
                top -= scrollViewRect.height() - view.height
            }
        }

        // scroll the scroll view
        when (scrollView) {
            is NestedScrollView -> scrollView.smoothScrollTo(0, top)
            is RecyclerView -> scrollView.smoothScrollBy(0, top)
            is ScrollView -> scrollView.smoothScrollTo(0, top)
            else -> scrollView.scrollTo(0, top)
        }

        // Returns true as soon as a scroll is requested. RecyclerView scrolls by the offset while
        // the other containers scroll to it, and the smooth scrolls animate, so the view may not
        // be in place yet.
        return true
    }

    /**
     * Stops when child is null, when a parent is not a ViewGroup, or once mainParent is reached.
     * If mainParent is not an ancestor, it sums all the way to the top of the hierarchy.
     */
    private fun measureChildOffset(mainParent: ViewGroup?, child: View?, accumulatedOffset: Point) {
        if (child == null) {
            return
        }

        val parentView = child.parent as? ViewGroup ?: return

        accumulatedOffset.x += child.left
        accumulatedOffset.y += child.top

        if (parentView == mainParent) {
            return
        }

        measureChildOffset(mainParent, parentView as View?, accumulatedOffset)
    }

    /**
     * A view passes when it has a positive size, its visible rect lies inside rootRect, and the
     * visible width and height are each within DP_MISTAKE of its laid-out size. For example, with
     * a 3 px tolerance, a 300 px wide view showing 298 px passes and one showing 290 px fails.
     */
    fun checkViewFullDisplay(view: View?, rootRect: Rect): Boolean {
        if (view == null || view.width <= 0 || view.height <= 0) {
            return false
        }

        val displayRect = Rect()
        if (!view.getGlobalVisibleRect(displayRect)) {
            LogUtil.d { "getGlobalVisibleRect fail" }
            return false
        }

        // Check full display
        var fullDisplay = rootRect.contains(displayRect)
        if (!fullDisplay) {
            return false
        }
        LogUtil.d { "$fullDisplay rootRect:$rootRect display rect: $displayRect" }

        // Check is scaled for display
        fullDisplay = checkSizeEqual(displayRect.width(), view.width) && checkSizeEqual(displayRect.height(), view.height)
        LogUtil.d { "$fullDisplay width:${view.width} height: ${view.height}" }
        return fullDisplay
    }

    private fun checkSizeEqual(value1: Int, value2: Int): Boolean {
        return abs(value1 - value2) <= DP_MISTAKE
    }

    /**
     * Depth-first search that checks each view before its children and returns the first match. A
     * null desc matches the first view that has no content description.
     */
    fun findViewByContentDesc(view: View, desc: String?): View? {
        if (view.contentDescription == desc) {
            return view
        }

        if (view is ViewGroup) {
            view.children.forEach {
                val resultView = findViewByContentDesc(it, desc)
                if (resultView != null) {
                    return resultView
                }
            }
        }
        return null
    }

    fun findViewByTagDesc(view: View, tagDesc: ViewDesc.TagDesc): View? {
        // Compares the tag stored under tagId with desc through equals, using the same
        // depth-first, first-match order as findViewByContentDesc.
        if (view.getTag(tagDesc.tagId) == tagDesc.desc) {
            return view
        }

        if (view is ViewGroup) {
            view.children.forEach {
                val resultView = findViewByTagDesc(it, tagDesc)
                if (resultView != null) {
                    return resultView
                }
            }
        }
        return null
    }
}
