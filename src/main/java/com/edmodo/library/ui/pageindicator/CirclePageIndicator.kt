package com.edmodo.library.ui.pageindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.edmodo.library.ui.R
import kotlin.math.ceil
import kotlin.math.min

/**
 * A row of dots, one per page of the bound [ViewPager], with the current page's dot filled.
 * Dots are [R.dimen.edm_page_indicator_radius] in radius and 3 radii apart, centred in the view.
 */
class CirclePageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    private val radius = resources.getDimension(R.dimen.edm_page_indicator_radius)

    private val pagePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.edm_page_indicator_page)
    }

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.edm_page_indicator_fill)
    }

    private var viewPager: ViewPager? = null
    private var listener: ViewPager.OnPageChangeListener? = null
    private var currentPage = 0

    private val pageCount: Int
        get() = viewPager?.adapter?.count ?: 0

    fun setViewPager(view: ViewPager) {
        if (viewPager === view) {
            return
        }
        viewPager?.removeOnPageChangeListener(this)
        viewPager = view
        view.addOnPageChangeListener(this)
        currentPage = view.currentItem
        notifyDataSetChanged()
    }

    /**
     * The listener gets the bound pager's page changes through this indicator; it replaces the
     * one set before.
     */
    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?) {
        this.listener = listener
    }

    /**
     * Moves the bound pager to [item]; the indicator follows it.
     */
    fun setCurrentItem(item: Int) {
        val pager = viewPager ?: return
        pager.currentItem = item
        currentPage = item
        invalidate()
    }

    /**
     * Call when the pager's page count changed.
     */
    fun notifyDataSetChanged() {
        currentPage = viewPager?.currentItem ?: 0
        requestLayout()
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        listener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        currentPage = position
        invalidate()
        listener?.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        listener?.onPageScrollStateChanged(state)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = pageCount
        if (count == 0) {
            return
        }
        val threeRadius = radius * 3
        val centerY = paddingTop + radius
        // The row of count dots, 3 radii apart, is centred between the paddings.
        val firstX = paddingLeft + (width - paddingLeft - paddingRight) / 2f - (count - 1) * threeRadius / 2f
        for (i in 0 until count) {
            canvas.drawCircle(firstX + i * threeRadius, centerY, radius, pagePaint)
        }
        val page = min(currentPage, count - 1)
        canvas.drawCircle(firstX + page * threeRadius, centerY, radius, fillPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = pageCount
        val width = paddingLeft + paddingRight + count * 2 * radius + (count - 1).coerceAtLeast(0) * radius
        val height = paddingTop + paddingBottom + 2 * radius
        setMeasuredDimension(
            resolveSize(ceil(width).toInt(), widthMeasureSpec),
            resolveSize(ceil(height).toInt(), heightMeasureSpec)
        )
    }
}
