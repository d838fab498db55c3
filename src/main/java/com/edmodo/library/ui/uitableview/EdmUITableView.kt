/*
 * Shows a RecyclerView with two overlay FrameLayouts on top of it, which in GROUPED style hold
 * pinned copies of the current section's header and footer. Scrolling and adapter data changes
 * both lead to updateStickyViews. It reads the visible range from the layout manager and maps it
 * to sections through the adapter. It then binds the matching header and footer holders into the
 * overlays and shifts the overlays so that a neighbouring section's row pushes them off the edge.
 * Holders taken out of an overlay are cached by view type and found again through tags on their
 * item views, and PLAIN style simply empties both overlays.
 */
package com.edmodo.library.ui.uitableview

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import androidx.recyclerview.widget.RecyclerView.LayoutManager
import androidx.recyclerview.widget.RecyclerView.OnScrollListener
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.edmodo.library.ui.R
import com.edmodo.library.ui.uitableview.annotation.EdmUITableViewStyle
import com.edmodo.library.ui.uitableview.section.EdmUITableViewAdapter

/**
 * UITableView that similar to iOS
 * Support grouped style : stickyHeaderView and stickyFooterView
 */
class EdmUITableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Detached sticky header holders, keyed by view type and filled by recycle; each type keeps at
     * most one holder, and a newer one replaces it.
     */
    private val stickyHeaderViewHolders = SparseArray<ViewHolder>()
    private val stickyFooterViewHolders = SparseArray<ViewHolder>()
    private val recyclerView:RecyclerView
    private val stickyHeaderLayout:FrameLayout
    private val stickyFooterLayout:FrameLayout
    /**
     * Set to true on the first registration, so later adapter assignments register no further
     * observer.
     */
    private var isRegisterDataObserver = false
    /**
     * Orientation last applied to the overlay layout params; updateStickyViews compares it with
     * the layout manager's orientation on every pass.
     */
    private var currentOrientation = RecyclerView.VERTICAL
    /**
     * Section index whose header is currently bound; it is -1 until the first bind, so the first
     * comparison always differs.
     */
    private var currentHeaderSectionPosition = -1
    /**
     * Section index whose footer is currently bound; it is reset to -1 when that footer is fully
     * shown in the list.
     */
    private var currentFooterSectionPosition = -1
    /**
     * Either PLAIN or GROUPED from the companion object; only GROUPED shows sticky views.
     */
    private var uiTableViewStyle = PLAIN

    init{
        recyclerView = RecyclerView(context)
        stickyHeaderLayout = FrameLayout(context)
        stickyFooterLayout = FrameLayout(context)
        // The style attribute is read only when XML attributes are given; otherwise the style
        // stays PLAIN.
        if (attrs != null) {
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.EdmUITableView, defStyleAttr, 0)
            uiTableViewStyle = typeArray.getInteger(R.styleable.EdmUITableView_edm_uiTableViewStyle, PLAIN)
            typeArray.recycle()
        }

        // These ids must be set before setOrientation runs, because setOrientation tells the
        // header from the footer by the header id.
        stickyHeaderLayout.id= R.id.edm_sticky_header_layout
        stickyFooterLayout.id= R.id.edm_sticky_footer_layout
        recyclerView.id= R.id.recycler_view

        // Every scroll pass refreshes non-imperatively: holders are rebound only when the section
        // changes, but the offsets are recalculated each time.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateStickyViews(false)
            }
        })
        setOrientation(stickyHeaderLayout, currentOrientation)
        setOrientation(stickyFooterLayout, currentOrientation)

        // An empty click listener makes the overlay clickable, so taps on a pinned view are
        // consumed instead of reaching the rows beneath it.
        stickyHeaderLayout.setOnClickListener {  }
        stickyFooterLayout.setOnClickListener {  }

        // FrameLayout draws children in the order they are added, so adding the RecyclerView first
        // keeps both overlays above the list.
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(stickyHeaderLayout)
        addView(stickyFooterLayout)
    }

    /**
     * The setter ignores null and ignores the manager that is already set.
     */
    var layoutManager: LayoutManager?
        get() = recyclerView.layoutManager
        set(layout) {
            if (layout != null && layout != recyclerView.layoutManager) {
                recyclerView.layoutManager = layout
                requestLayout()
            }
        }

    /**
     * The getter returns null when the RecyclerView's adapter is not an EdmUITableViewAdapter.
     * Setting the same adapter again skips the reassignment and still reaches the registration
     * guard.
     */
    var adapter: EdmUITableViewAdapter<*>?
        get() = recyclerView.adapter as? EdmUITableViewAdapter<*>
        set(adapter) {
            if (adapter != null && adapter != recyclerView.adapter) {
                recyclerView.adapter = adapter
                registerAdapterDataObserver(adapter)
                requestLayout()
            } else if (adapter != null) {
                registerAdapterDataObserver(adapter)
            }
        }

    /**
     * Posted rather than run at once, and imperative, so the pinned views are rebound even when
     * the section indices have not changed but their content may have.
     */
    private fun updateStickyViewsDelayed() {
        postDelayed({ updateStickyViews(true) }, 64)
    }

    /**
     * When imperative is true, the header and footer are rebound even if their section index is
     * unchanged; when it is false, only a section change triggers a rebind.
     */
    private fun updateStickyViews(imperative: Boolean) {

        if (uiTableViewStyle == PLAIN) {
            recycle(stickyHeaderLayout, stickyHeaderViewHolders)
            recycle(stickyFooterLayout, stickyFooterViewHolders)
        } else {
            val adapter = adapter
            if (adapter != null) {
                // An unsupported or missing layout manager yields -1 for both ends.
                val layoutManagerProperty = getLayoutManagerProperties(layoutManager)
                val firstVisibleItem = layoutManagerProperty.firstVisibleItem
                val lastVisibleItem = layoutManagerProperty.lastVisibleItem
                val orientation = layoutManagerProperty.orientation

                // The first visible item decides the header section and the last visible item
                // decides the footer section.
                val firstSectionPosition = adapter.getSectionPositionFromPosition(firstVisibleItem)
                val lastSectionPosition = adapter.getSectionPositionFromPosition(lastVisibleItem)

                // The overlay layout params are rebuilt only when the manager's orientation
                // differs from the one last applied.
                if (currentOrientation != orientation) {
                    currentOrientation = orientation
                    setOrientation(stickyHeaderLayout, orientation)
                    setOrientation(stickyFooterLayout, currentOrientation)
                }

                // Update Header
                if (imperative || currentHeaderSectionPosition != firstSectionPosition) {
                    updateStickyHeaderView(adapter, firstSectionPosition)
                }
                // Update Footer
                if (imperative || currentFooterSectionPosition != lastSectionPosition) {
                    // The current section's own footer is fully shown in the list, so the sticky footer is dropped
                    if (adapter.getSectionFooterPosition(currentFooterSectionPosition) == lastVisibleItem && isItemViewCompletelyVisible(recyclerView, lastVisibleItem - firstVisibleItem)) {
                        // lastVisibleItem - firstVisibleItem turns the adapter position into a
                        // child index: with items 10 to 15 visible, it is child 5. Resetting to -1
                        // ensures the next pass sees a mismatch and binds a footer again.
                        currentFooterSectionPosition = -1
                        recycle(stickyFooterLayout, stickyFooterViewHolders)
                    } else {
                        // Otherwise the overlay shows the footer of the section that contains the
                        // last visible item.
                        updateStickyFooterView(adapter, lastSectionPosition)
                    }
                }

                // New content may have a different size than the overlay's current measured size.
                requestStickyViewsLayout()

                // Header and Footer Offset
                val headerOffset = calculateStickyHeaderOffset(
                        firstVisibleItem,
                        adapter.getSectionFooterPosition(firstSectionPosition),
                        adapter.getSectionHeaderPosition(firstSectionPosition + 1)
                )
                // The footer is pushed by the last section's own header, or by the previous
                // section's footer if there is no such header.
                val footerOffset = calculateStickyFooterOffset(
                        firstVisibleItem,
                        adapter.getSectionHeaderPosition(lastSectionPosition),
                        adapter.getSectionFooterPosition(lastSectionPosition - 1))

                // The offsets are applied along the scroll axis only.
                if (currentOrientation == RecyclerView.VERTICAL) {
                    stickyHeaderLayout.translationY = headerOffset
                    stickyFooterLayout.translationY = footerOffset
                } else {
                    stickyHeaderLayout.translationX = headerOffset
                    stickyFooterLayout.translationX = footerOffset
                }
            }
        }
    }

    /**
     * Returns how far to shift the sticky header back so that the row after it appears to push it
     * away. That row is this section's footer, or the next section's header if there is none. For
     * example, with a header 40 px tall and that row at y = 25, the result is 25 - 40 = -15,
     * moving the header up 15 px. A row above the visible range gives a negative child index,
     * getChildAt returns null, and the result is 0.
     */
    private fun calculateStickyHeaderOffset(firstVisiblePosition: Int, currentSectionStickyViewPosition: Int, nextSectionStickyViewPosition: Int): Float {
        val stickyPosition = if (currentSectionStickyViewPosition != RecyclerView.NO_POSITION) currentSectionStickyViewPosition else nextSectionStickyViewPosition
        if (stickyPosition != RecyclerView.NO_POSITION) {
            val child = stickyPosition - firstVisiblePosition
            if (recyclerView.childCount > child) {
                val nextViewHolderTop = recyclerView.getChildAt(child)?.run {
                    if (currentOrientation == RecyclerView.VERTICAL) {
                        y - stickyHeaderLayout.height
                    } else {
                        x - stickyHeaderLayout.width
                    }
                }
                if (nextViewHolderTop != null && nextViewHolderTop < 0) {
                    return nextViewHolderTop
                }
            }
        }
        return 0F
    }

    /**
     * Returns how far to push the sticky footer toward the end. The result is footer size minus
     * table size plus the row's bottom (or right) edge, and it is used only when positive. For
     * example, with a table 1000 px tall, a footer 50 px tall and the row's bottom at 980, the
     * result is 30, so the footer moves down 30 px.
     */
    private fun calculateStickyFooterOffset(firstVisiblePosition: Int, currentSectionStickyViewPosition: Int, previousSectionStickyViewPosition: Int): Float {
        val stickyPosition = if (currentSectionStickyViewPosition != RecyclerView.NO_POSITION) currentSectionStickyViewPosition else previousSectionStickyViewPosition
        if (stickyPosition != RecyclerView.NO_POSITION) {
            val child = stickyPosition - firstVisiblePosition

            if (recyclerView.childCount > child) {
                val nextViewHolderBottom = recyclerView.getChildAt(child)?.run {
                    if (currentOrientation == RecyclerView.VERTICAL) {
                        stickyFooterLayout.height - this@EdmUITableView.height + bottom
                    } else {
                        stickyFooterLayout.width - this@EdmUITableView.width + right
                    }
                }
                if (nextViewHolderBottom != null && nextViewHolderBottom > 0) {
                    return nextViewHolderBottom * 1.0F
                }
            }
        }
        return 0F
    }

    /**
     * Collects the first and last visible adapter positions and the orientation. A manager that is
     * not matched falls through to -1, -1 and VERTICAL.
     */
    private fun getLayoutManagerProperties(layoutManager: LayoutManager?): LayoutManagerProperty =
            when (layoutManager) {
                is LinearLayoutManager -> {
                    LayoutManagerProperty(layoutManager.findFirstVisibleItemPosition(),
                            layoutManager.findLastVisibleItemPosition(), layoutManager.orientation)
                }
                is GridLayoutManager -> {
                    LayoutManagerProperty(layoutManager.findFirstVisibleItemPosition(),
                            layoutManager.findLastVisibleItemPosition(), layoutManager.orientation)
                }
                is StaggeredGridLayoutManager -> {
                    // For a staggered grid each span reports its own positions; the smallest value
                    // across spans is used for both the first and the last item.
                    val firstVisibleItems = IntArray(layoutManager.spanCount)
                    layoutManager.findFirstVisibleItemPositions(firstVisibleItems)
                    val lastVisibleItems = IntArray(layoutManager.spanCount)
                    layoutManager.findLastVisibleItemPositions(lastVisibleItems)

                    LayoutManagerProperty(firstVisibleItems.min() ?: -1,
                            lastVisibleItems.min() ?: -1, layoutManager.orientation)
                }
                else -> {
                    LayoutManagerProperty(-1, -1, RecyclerView.VERTICAL)
                }
            }

    /**
     * Records the section before binding, so the next scroll pass can compare against it.
     */
    private fun updateStickyHeaderView(adapter: EdmUITableViewAdapter<*>, currentSectionPosition: Int) {
        currentHeaderSectionPosition = currentSectionPosition
        val headerPosition = adapter.getSectionHeaderPosition(currentSectionPosition)
        updateStickyView(adapter, stickyHeaderLayout, stickyHeaderViewHolders, headerPosition)
    }

    private fun updateStickyFooterView(adapter: EdmUITableViewAdapter<*>, currentSectionPosition: Int) {
        currentFooterSectionPosition = currentSectionPosition
        val footerPosition = adapter.getSectionFooterPosition(currentSectionPosition)
        updateStickyView(adapter, stickyFooterLayout, stickyFooterViewHolders, footerPosition)
    }

    /**
     * The holder is resolved in this order: the holder already in the overlay with the same view
     * type, rebound in place; then the cached holder of that type; then a new holder from the
     * adapter, which is tagged for later lookup. NO_POSITION empties the overlay into the cache.
     */
    @Suppress("UNCHECKED_CAST")
    private fun updateStickyView(adapter: EdmUITableViewAdapter<*>, targetLayout: FrameLayout, cacheViews: SparseArray<ViewHolder>, stickyViewPosition: Int) {
        if (stickyViewPosition != RecyclerView.NO_POSITION) {
            val stickyViewHolderViewType = adapter.getItemViewType(stickyViewPosition)
            var stickyViewHolder = reuseStickyViewHolder(targetLayout, cacheViews, stickyViewHolderViewType)
            val isReuse = stickyViewHolder != null
            if (stickyViewHolder == null) {
                stickyViewHolder = cacheViews[stickyViewHolderViewType]
            }

            if (stickyViewHolder == null) {
                stickyViewHolder = adapter.onCreateViewHolder(targetLayout, stickyViewHolderViewType)
                setStickyTag(stickyViewHolder, stickyViewHolderViewType)
            }

            // The holder was created by this adapter, so its type fits the adapter
            (adapter as EdmUITableViewAdapter<ViewHolder>).onBindViewHolder(stickyViewHolder, stickyViewPosition)
            // A reused view is already the overlay's child, and adding it again would fail because
            // it has a parent; a cached holder was detached by removeAllViews, so it can be added.
            if (!isReuse) {
                targetLayout.addView(stickyViewHolder.itemView)
            }
        } else {
            recycle(targetLayout, cacheViews)
        }
    }

    /**
     * Looks only at the overlay's first child. On a view-type mismatch, that child is moved into
     * the cache and null is returned, so the caller looks in the cache or creates a new holder.
     */
    private fun reuseStickyViewHolder(targetLayout: FrameLayout, cacheViews: SparseArray<ViewHolder>, stickyViewType: Int): ViewHolder? {
        val childrenCount = targetLayout.childCount
        if (childrenCount > 0) {
            val lastFooterView = targetLayout.getChildAt(0)
            val lastFooterViewHolderViewType = lastFooterView?.getTag(R.id.edm_sticky_viewtype_tag) as? Int
            if (lastFooterViewHolderViewType != null && stickyViewType == lastFooterViewHolderViewType) {
                return lastFooterView.getTag(R.id.edm_sticky_viewholder_tag) as? ViewHolder
            } else {
                recycle(targetLayout, cacheViews)
            }
        }
        return null
    }

    /**
     * Called after binding, since a new pinned view may not match the overlay's current measured
     * size.
     */
    private fun requestStickyViewsLayout() {
        checkToRequestLayout(stickyHeaderLayout)
        checkToRequestLayout(stickyFooterLayout)
    }

    /**
     * Every structural change notified by the adapter schedules a delayed, imperative refresh of
     * the pinned views.
     */
    private fun registerAdapterDataObserver(adapter: EdmUITableViewAdapter<*>) {
        if (!isRegisterDataObserver) {
            isRegisterDataObserver = true
            adapter.registerAdapterDataObserver(object : AdapterDataObserver() {
                override fun onChanged() {
                    updateStickyViewsDelayed()
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    updateStickyViewsDelayed()
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    updateStickyViewsDelayed()
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    updateStickyViewsDelayed()
                }
            })
        }
    }

    /**
     * position is a child index, not an adapter position; only the height of the visible rect is
     * compared, so the width is not checked.
     */
    private fun isItemViewCompletelyVisible(recyclerView: RecyclerView, position: Int): Boolean {
        val childView = recyclerView.getChildAt(position)
        return if (childView != null) {
            val childViewRect = Rect()
            childView.getLocalVisibleRect(childViewRect)
            childView.height == childViewRect.height()
        } else {
            false
        }
    }

    /**
     * Only the first child's holder is cached, and only if it carries both tags; all children are
     * then removed.
     */
    private fun recycle(targetLayout: FrameLayout, cacheViews: SparseArray<ViewHolder>) {
        val childrenCount = targetLayout.childCount
        if (childrenCount > 0) {
            val view = targetLayout.getChildAt(0)
            if (view != null && view.getTag(R.id.edm_sticky_viewtype_tag) is Int && view.getTag(R.id.edm_sticky_viewholder_tag) != null) {
                val lastFooterViewHolderViewType = view.getTag(R.id.edm_sticky_viewtype_tag) as Int
                val lastFooterViewHolder = view.getTag(R.id.edm_sticky_viewholder_tag) as ViewHolder
                cacheViews.put(lastFooterViewHolderViewType, lastFooterViewHolder)
            }
            targetLayout.removeAllViews()
        }
    }

    /**
     * These tags let reuse and recycle recover the holder and its view type from the view alone.
     */
    private fun setStickyTag(stickyViewHolder: ViewHolder, stickyViewHolderViewType: Int) {
        stickyViewHolder.itemView.setTag(R.id.edm_sticky_viewtype_tag, stickyViewHolderViewType)
        stickyViewHolder.itemView.setTag(R.id.edm_sticky_viewholder_tag, stickyViewHolder)
    }

    /**
     * In vertical mode the overlay spans the full width and wraps its height; in horizontal mode
     * it is the other way round. The header sits at TOP or START and the footer at BOTTOM or END.
     */
    private fun setOrientation(targetLayout: FrameLayout, orientation: Int) {
        val isVertical = orientation == RecyclerView.VERTICAL
        val layoutParams =
                if (isVertical) LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) else LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        layoutParams.gravity = if (targetLayout.id == R.id.edm_sticky_header_layout) {
            if (isVertical) Gravity.TOP else Gravity.START
        } else {
            if (isVertical) Gravity.BOTTOM else Gravity.END
        }
        targetLayout.layoutParams = layoutParams
    }

    /**
     * A layout is requested only when the overlay has no size yet, or when its wrapped size
     * differs from the first child's size plus padding and margins. For example, margins of 4 and
     * 4 with a 40 px child give 48, so an overlay 40 px tall requests a layout. The width is
     * checked only when the height is not WRAP_CONTENT.
     */
    private fun checkToRequestLayout(targetLayout: FrameLayout) {
        if (targetLayout.childCount > 0) {
            if (targetLayout.height == 0 || targetLayout.width == 0) {
                targetLayout.requestLayout()
            } else {
                if (targetLayout.layoutParams.height == LayoutParams.WRAP_CONTENT) {
                    val targetSize = targetLayout.children.firstOrNull()?.run {
                        targetLayout.paddingTop + ((this.layoutParams as? MarginLayoutParams)?.topMargin
                                ?: 0) + this.height + ((this.layoutParams as? MarginLayoutParams)?.bottomMargin
                                ?: 0) + targetLayout.paddingBottom
                    }

                    if (targetSize == null || targetSize != targetLayout.height) {
                        targetLayout.requestLayout()
                    }
                } else if (targetLayout.layoutParams.width == LayoutParams.WRAP_CONTENT) {
                    val targetSize = targetLayout.children.firstOrNull()?.run {
                        targetLayout.paddingStart + (if (this.layoutParams is MarginLayoutParams)
                            MarginLayoutParamsCompat.getMarginStart(this.layoutParams as MarginLayoutParams) else 0) + this.width + (if (this.layoutParams is MarginLayoutParams)
                            MarginLayoutParamsCompat.getMarginEnd(this.layoutParams as MarginLayoutParams) else 0) + targetLayout.paddingEnd
                    }

                    if (targetSize == null || targetSize != targetLayout.width) {
                        targetLayout.requestLayout()
                    }
                }
            }
        }
    }

    /**
     * Visible range and orientation read from the layout manager in a single pass.
     */
    private class LayoutManagerProperty(val firstVisibleItem: Int, val lastVisibleItem: Int, val orientation: Int)

    fun addOnScrollListener(onScrollListener: OnScrollListener) {
        recyclerView.addOnScrollListener(onScrollListener)
    }

    /**
     * Refreshes imperatively, so switching to PLAIN empties the overlays at once and switching to
     * GROUPED binds them.
     */
    fun setEdmUITableViewStyle(@EdmUITableViewStyle style: Int) {
        uiTableViewStyle = style
        updateStickyViews(true)
    }

    fun addItemDecoration(itemDecoration: ItemDecoration) {
        // An index of -1 appends the decoration after the existing ones.
        addItemDecoration(itemDecoration, -1)
    }

    fun addItemDecoration(itemDecoration: ItemDecoration, index: Int) {
        recyclerView.addItemDecoration(itemDecoration, index)
    }

    /**
     * Aligns the item with the start edge at an offset of 0; layout managers that are neither
     * linear nor staggered are ignored.
     */
    fun scrollPositionToTop(position: Int) {
        val llm = layoutManager
        if (llm is LinearLayoutManager) {
            llm.scrollToPositionWithOffset(position, 0)
        } else if (llm is StaggeredGridLayoutManager) {
            llm.scrollToPositionWithOffset(position, 0)
        }
    }

    /**
     * These integers are stored in uiTableViewStyle and are compared with the value read from the
     * XML style attribute.
     */
    companion object {
        const val PLAIN = 0
        const val GROUPED = 1
    }
}
