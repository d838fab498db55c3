/*
 * Watches a RecyclerView's scrolling to ask subclasses for more data at either end and to report
 * visible positions. Scroll callbacks request tail data when few items remain below the view, and
 * they surface head data near the top. State changes report the first visible position on idle and
 * the visible range when a drag begins. A tail request is sent once until resetTail is called, but
 * head prompts have no such latch. Positions come only from a LinearLayoutManager, and other
 * layout managers yield RecyclerView.NO_POSITION.
 */
package com.edmodo.progress.calendar

import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class CalendarScrollListener : RecyclerView.OnScrollListener()
{

    abstract fun onLoadTailMoreData()
    abstract fun onLoadHeadMoreData()
    abstract fun onShowHeadMoreData()

    abstract fun onVisableRangeChanged(firstVisibleItem: Int, lastVisibleItem: Int)

    abstract fun onChangeCalendarSelectedDay(firstVisibleItem: Int)

    abstract fun onScrollIdle(firstVisibleItem: Int)

    abstract fun onScrolling()

    private var isLoadingTailMore: Boolean = false
    private var isLoadingHeadMore: Boolean = false

    private var isScrollIdle: Boolean = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
    {
        super.onScrolled(recyclerView, dx, dy)

        val layoutManager = recyclerView.layoutManager ?: return

        // A dy of zero counts as both directions, so both checks run for it.
        val isGoingDown = dy >= 0
        val isGoingUp = dy <= 0

        val firstVisibleItem = findFirstVisibleItemPositions(layoutManager)

        val visibleItemCount = recyclerView.childCount
        val totalItemCount = layoutManager.itemCount

        if (isGoingDown
                && canLoadMoreTailData()
                && !isLoadingTailMore)
        {
            // This is the number of items left below the visible window. For example, with 40
            // items, 10 visible and the first at 26, it gives 4, which is within the threshold of
            // 5 and triggers a load.
            val visibleFooterThreshold = totalItemCount - visibleItemCount - firstVisibleItem

            if (visibleFooterThreshold <= STANDARD_VISIBLE_FOOTER_THRESHOLD)
            {
                // Set before the callback so later scroll events do not request again until
                // resetTail clears it.
                isLoadingTailMore = true
                onLoadTailMoreData()
            }
        }

        // This fires only while no drag or settle is active, because those states clear
        // isScrollIdle, and it repeats on every callback that qualifies. NO_POSITION, which is -1,
        // also passes the threshold.
        if (isGoingUp
                && canLoadMoreHeaderData()
                && isScrollIdle
                && firstVisibleItem <= STANDARD_VISIBLE_HEADER_THRESHOLD)
        {

            onShowHeadMoreData()
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
    {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE)
        {
            isScrollIdle = true
            val layoutManager = recyclerView.layoutManager ?: return
            val firstVisibleItem = findFirstVisibleItemPositions(layoutManager)

            onChangeCalendarSelectedDay(firstVisibleItem)
            onScrollIdle(firstVisibleItem)

            // Coming to rest exactly at the top asks for more head data.
            if (firstVisibleItem == 0)
            {
                onLoadHeadMoreData()
            }
        }
        else if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
        {
            onScrolling()
            // The visible range is reported once at the start of a drag, not on each scroll step.
            checkVisableChanged(recyclerView)

            isScrollIdle = false
        }
        else
        {
            isScrollIdle = false
        }
    }

    private fun checkVisableChanged(recyclerView: RecyclerView)
    {
        val layoutManager = recyclerView.layoutManager ?: return
        val firstVisibleItem = findFirstVisibleItemPositions(layoutManager)
        val lastVisibleItem = findLastVisibleItemPositions(layoutManager)

        onVisableRangeChanged(firstVisibleItem, lastVisibleItem)
        Log.d("calendar_scroll", "dragging firstVisibleItem $firstVisibleItem lastVisibleItem $lastVisibleItem")
    }

    fun resetHeader()
    {
        isLoadingHeadMore = false
    }

    fun resetTail()
    {
        isLoadingTailMore = false
    }

    private fun findFirstVisibleItemPositions(layoutManager: RecyclerView.LayoutManager): Int
    {
        return if (layoutManager is LinearLayoutManager)
        {
            layoutManager.findFirstVisibleItemPosition()
        }
        else
        {
            RecyclerView.NO_POSITION
        }
    }

    private fun findLastVisibleItemPositions(layoutManager: RecyclerView.LayoutManager): Int
    {
        return if (layoutManager is LinearLayoutManager)
        {
            layoutManager.findLastVisibleItemPosition()
        }
        else
        {
            RecyclerView.NO_POSITION
        }
    }

    /**
     * Both gates always return true, so loads depend only on direction, flags and thresholds.
     */
    private fun canLoadMoreHeaderData(): Boolean
    {
        return true
    }

    private fun canLoadMoreTailData(): Boolean
    {
        return true
    }

    companion object
    {
        private val STANDARD_VISIBLE_FOOTER_THRESHOLD = 5

        private val STANDARD_VISIBLE_HEADER_THRESHOLD = 1
    }
}
