package com.edmodo.app.widget.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.duolingo.open.rtlviewpager.RtlViewPager

/**
 * A pager (pages in reading order, right-to-left too) whose swiping between pages can be turned
 * off; pages can still be changed in code.
 */
open class FlexibleSwipeableViewPager @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : RtlViewPager(context, attrs) {

    private var swipeEnabled = true

    fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
            swipeEnabled && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean =
            swipeEnabled && super.onTouchEvent(ev)
}
