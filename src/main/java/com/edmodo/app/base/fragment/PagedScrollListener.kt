/*
 * Watches a RecyclerView's scrolling and calls the listener when the last visible item is within
 * visibleThreshold items of the end. Scroll events toward the end are gated by timer.checkInterval
 * with a one-second interval, while each change to the idle state checks without that gate. Only
 * LinearLayoutManager and StaggeredGridLayoutManager positions are read; other layout managers
 * count as vertical and report a last visible position of -1.
 */
package com.edmodo.app.base.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.IntervalTimer
import com.edmodo.library.ui.util.UiUtil
import java.util.concurrent.TimeUnit

class PagedScrollListener(
        private val listener: OnLoadMoreListener,
        private val visibleThreshold: Int = 5
) : RecyclerView.OnScrollListener() {

    private val timer = IntervalTimer()

    interface OnLoadMoreListener {
        fun onReachingPageEnd()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val layoutManager = recyclerView.layoutManager
        // A scroll advances when it moves toward the list end. For a vertical list that is
        // downward. For a horizontal list it is leftward (dx < 0) in right-to-left layouts and
        // rightward otherwise. A null layout manager falls to the horizontal branch, but
        // loadMoreDataIfNeed then returns early.
        val isToAdvance = when (layoutManager?.let { getOrientation(it) }) {
            LinearLayoutManager.VERTICAL -> dy > 0
            else -> if (UiUtil.isRtl(recyclerView)) dx < 0 else dx > 0
        }

        if (isToAdvance && timer.checkInterval(TimeUnit.SECONDS.toMillis(1))) {
            loadMoreDataIfNeed(layoutManager)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            loadMoreDataIfNeed(recyclerView.layoutManager)
        }
    }

    fun loadMoreDataIfNeed(layoutManager: RecyclerView.LayoutManager?) {
        layoutManager ?: return
        val totalItemCount = layoutManager.itemCount
        val lastVisibleItem = getLastVisibleItemPosition(layoutManager)
        // With 20 items and last visible index 16, remainCount is 4, which is within the default
        // threshold of 5, so the listener fires. When the last position is -1, remainCount is
        // itemCount + 1.
        val remainCount = totalItemCount - lastVisibleItem

        LogUtil.d {
            // A fixed frame index into the current thread's stack labels the log line with a
            // calling location.
            val stackTrace = Thread.currentThread().stackTrace[8]
            val fileName = "${stackTrace.fileName}(${stackTrace.lineNumber})#${stackTrace.methodName}"
            "loadMoreDataIfNeed from $fileName: " +
                    "retain $remainCount items"
        }
        if (remainCount <= visibleThreshold) {
            // This can fire on every idle state and every gated scroll, so the listener must
            // tolerate repeated calls; PagedHandler.loadMorePage, for example, skips while a page
            // is loading.
            listener.onReachingPageEnd()
        }
    }

    private fun getLastVisibleItemPosition(layoutManager: RecyclerView.LayoutManager): Int {
        var lastVisibleItem = -1
        if (layoutManager is StaggeredGridLayoutManager) {
            // Passing null lets the layout manager allocate the array, with one position per span;
            // the largest one is taken as the last visible item.
            val lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null)
            if (lastVisibleItemPositions != null) {
                lastVisibleItem = lastVisibleItemPositions.maxOrNull() ?: -1
            }
        } else if (layoutManager is LinearLayoutManager) {
            lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        }
        return lastVisibleItem
    }

    private fun getOrientation(layoutManager: RecyclerView.LayoutManager) =
        when (layoutManager) {
            is LinearLayoutManager -> layoutManager.orientation
            is StaggeredGridLayoutManager -> layoutManager.orientation
            else -> RecyclerView.VERTICAL
        }
}
