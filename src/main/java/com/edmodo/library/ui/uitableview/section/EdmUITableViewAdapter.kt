/*
 * Maps the adapter's flat positions onto groups of rows, where each group may have a header and a
 * footer, as described by the EdmSection list that subclasses return from calculateSectionData.
 * The section list is cached: it is rebuilt on attach, and again in listSize whenever an observer
 * callback has set the dirty flag, so every lookup reads the last rebuilt list. Lookups sum
 * getTotalCount over earlier sections and pass the sum through getBodyPosition to get an adapter
 * position. Header and footer rows take the full width in grid and staggered layouts. The
 * notifySection methods turn section-level changes into item-range notifications, and some of them
 * first edit the cached list in place.
 */
package com.edmodo.library.ui.uitableview.section

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.edmodo.library.ui.base.EdmBaseRecyclerAdapter

/**
 * description：分组Adapter
 */
abstract class EdmUITableViewAdapter<T : Any> : EdmBaseRecyclerAdapter<T>(), IEdmUITableViewAdapter {
    /**
     * Cached section layout read by every position lookup. It is replaced wholesale by
     * doRefactorSectionData and edited in place by the header/footer insert and remove methods,
     * child insert and section insert.
     */
    private val mSections: MutableList<EdmSection> = mutableListOf()
    /**
     * Set by the change, insert and remove observer callbacks and by notifySectionDataSetChanged,
     * and cleared only by doRefactorSectionData. This class's own notify calls also reach that
     * observer, so any in-place edit of the cache is replaced by a fresh calculateSectionData
     * result on the next listSize read.
     */
    private var mDataChanged = false

    companion object {
        const val EDM_SECTION_TYPE_HEADER = 10000 //Header
        const val EDM_SECTION_TYPE_ITEM = 10001 //Item
        const val EDM_SECTION_TYPE_FOOTER = 10002 //Footer
    }

    /**
     * Registering here tracks the dirty flag from construction, before any RecyclerView attaches.
     */
    init {
        registerDataObserver()
    }

    override val listSize: Int
        get() {
            // Rebuilds first, so the returned count reflects the current data rather than a stale
            // cache.
            if (mDataChanged) {
                doRefactorSectionData()
            }
            // For example, sections [2 children with a header, 2 children] give 3 + 2 = 5. A total
            // of 0 (no sections, or only empty sections without a header or footer) falls back to
            // the raw list size.
            return if (count() == 0) getList().size else count()
        }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Fills the cache as soon as the adapter is attached, so lookups have sections even before
        // listSize is read.
        doRefactorSectionData()
    }

    override fun setSpanCount(gridLayoutManager: GridLayoutManager, condition: ((spanCount: Int, position: Int) -> Int)?) {
        // Wraps the caller's span rule. Header and footer positions take the full span count, and
        // other positions use condition, or 1 when it is null.
        super.setSpanCount(gridLayoutManager, { spanCount, position ->
            if (getSectionItemType(position) == EDM_SECTION_TYPE_HEADER || getSectionItemType(position) == EDM_SECTION_TYPE_FOOTER) {
                gridLayoutManager.spanCount
            } else {
                condition?.invoke(spanCount, position) ?: 1
            }
        })
    }

    /**
     * 获取IUITableViewAdapter集合总长度(0表示没有分组)
     */
    private fun count(): Int {
        // Sum of getTotalCount over all sections.
        return countSectionRangeItem(0, mSections.size)
    }

    /**
     * 获取Header总长度
     */
    private fun getListHeaderSize(): Int {
        // Position where section rows begin, as getBodyPosition maps body offset 0. Every section
        // lookup counts from here.
        return getBodyPosition(0)
    }

    /**
     * 重构分组数据
     */
    protected fun doRefactorSectionData() {
        // Clearing before refilling makes the cache equal exactly the subclass result. Resetting
        // the flag afterwards stops listSize from rebuilding again until the next change.
        mSections.clear()
        mSections.addAll(calculateSectionData())
        mDataChanged = false
    }

    override fun handleStaggeredGridLayoutManager(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and footer rows span every column of a staggered grid, and other rows keep the
        // base behaviour.
        if (getSectionItemType(position) == EDM_SECTION_TYPE_HEADER || getSectionItemType(position) == EDM_SECTION_TYPE_FOOTER) {
            (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        } else {
            super.handleStaggeredGridLayoutManager(holder, position)
        }
    }

    private fun registerDataObserver() {
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Each callback only marks the cache stale. The rebuild is deferred to the next
            // listSize read.
            override fun onChanged() {
                mDataChanged = true
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                // Routes the payload variant to the plain overload so both mark the cache stale.
                onItemRangeChanged(positionStart, itemCount)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                mDataChanged = true
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                mDataChanged = true
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                mDataChanged = true
            }
        })
    }

    /**
     * 获取分组数据类型(Header、Item、Footer)
     */
    protected fun getSectionItemType(position: Int): Int { //TODO 优化性能 1，缓存正确数据 2，二分法查找
        // Walks the sections in order, advancing a running end position past each section's
        // header, children and footer, and returns the type of the first band that contains
        // position. For example, with start 0 and sections [header + 2 children + footer, 1
        // child]: 0 is a header, 1–2 are items, 3 is a footer and 4 is an item.
        if (mSections.size > 0) {
            var sectionPosition = getListHeaderSize()
            mSections.forEach {
                // The pre-increment moves past the single header slot before comparing.
                if (it.hasHeader && position < ++sectionPosition) {
                    return EDM_SECTION_TYPE_HEADER
                }
                sectionPosition += it.childCount
                if (position < sectionPosition) {
                    return EDM_SECTION_TYPE_ITEM
                }
                if (it.hasFooter && position < ++sectionPosition) {
                    return EDM_SECTION_TYPE_FOOTER
                }
            }
        }
        // Positions past every section, and any position when there are no sections, are reported
        // as items.
        return EDM_SECTION_TYPE_ITEM
    }

    /**
     * 获取分组子条目总个数
     */
    fun countSectionChildrenCount(): Int {
        // Counts child rows only, leaving out every header and footer.
        var childrenCount = 0
        mSections.forEach {
            childrenCount += it.childCount
        }
        return childrenCount
    }

    /**
     * 获取指定范围分组条目总个数
     * startSectionPosition：开始分组位置
     * sectionRange：分组范围
     */
    fun countSectionRangeItem(startSectionPosition: Int, sectionRange: Int): Int {
        var itemCount = 0
        val sectionSize = mSections.size
        // Sums the sections [start, start + range), clipped at the list end. For example, start 1
        // with range 5 over 3 sections sums indices 1 and 2. A start at or past the end, or a
        // range of 0 or less, gives 0.
        for (i in startSectionPosition until minOf(sectionSize, sectionRange + startSectionPosition)) {
            itemCount += mSections[i].getTotalCount()
        }
        return itemCount
    }

    /**
     * 根据position获取section位置
     */
    fun getSectionPositionFromPosition(position: Int): Int {
        // Adds each section's full row count to the running end and returns the first index whose
        // end is beyond position. Non-body positions and positions past the last section give -1.
        if (isBodyItem(position)) { //TODO 可优化：算法查找
            var sectionPosition = getListHeaderSize()
            mSections.forEachIndexed { index, section ->
                sectionPosition += section.getTotalCount()
                if (position < sectionPosition) {
                    return index
                }
            }
        }
        return -1
    }

    /**
     * section开始Position
     */
    fun getSectionStartPosition(sectionPosition: Int): Int {
        val sectionSize = mSections.size
        return if (sectionPosition in 0 until sectionSize) {
            // The rows of all earlier sections come first, so the start is this section's header
            // if it has one, otherwise its first child.
            getBodyPosition(countSectionRangeItem(0, sectionPosition))
        } else {
            -1
        }
    }

    /**
     * section结束Position
     */
    fun getSectionEndPosition(sectionPosition: Int): Int {
        val sectionSize = mSections.size
        return if (sectionPosition in 0 until sectionSize) {
            // One before the offset that follows this section, so it lands on the footer if there
            // is one, otherwise on the last child.
            getBodyPosition(countSectionRangeItem(0, sectionPosition + 1) - 1)
        } else {
            -1
        }
    }

    /**
     * section Header Position
     */
    fun getSectionHeaderPosition(sectionPosition: Int): Int {
        val sectionSize = mSections.size
        return if (sectionPosition in 0 until sectionSize) {
            if (mSections[sectionPosition].hasHeader) {
                // A present header is the section's first row, so it shares the start position.
                getBodyPosition(countSectionRangeItem(0, sectionPosition))
            } else {
                -1
            }
        } else {
            -1
        }
    }

    /**
     * section Footer Position
     */
    fun getSectionFooterPosition(sectionPosition: Int): Int {
        val sectionSize = mSections.size
        return if (sectionPosition in 0 until sectionSize) {
            if (mSections[sectionPosition].hasFooter) {
                // A present footer is the section's last row, so it shares the end position.
                getBodyPosition(countSectionRangeItem(0, sectionPosition + 1) - 1)
            } else {
                -1
            }
        } else {
            -1
        }
    }

    /**
     * 根据list position获取分组位置
     */
    fun getSectionChildPositionInSection(sectionPosition: Int, position: Int): Int {
        val sectionSize = mSections.size
        if (sectionPosition in 0 until sectionSize) {
            val headerSize = if (mSections[sectionPosition].hasHeader) 1 else 0
            // Subtracts the section start and one header slot. For example, start 10 with a header
            // makes position 11 child 0. Positions before the first child give -1.
            val sectionChildPosition = position - getSectionStartPosition(sectionPosition) - headerSize
            if (sectionChildPosition >= 0) {
                return sectionChildPosition
            }
        }
        return -1
    }

    /**
     * 根据section position获取list position
     */
    fun getSectionChildPositionInList(sectionPosition: Int, positionInSection: Int): Int {
        val sectionSize = mSections.size
        if (sectionPosition in 0 until sectionSize) {
            val headerSize = if (mSections[sectionPosition].hasHeader) 1 else 0
            // Inverse of getSectionChildPositionInSection: earlier rows, plus the header slot,
            // plus the child index. Callers keep positionInSection below childCount for the result
            // to land on a child row.
            return getBodyPosition(countSectionRangeItem(0, sectionPosition) + positionInSection + headerSize)
        }
        return -1
    }

    /**
     * remove/insert/change中都没有过滤Footer和Header的隐藏显示
     */
    fun notifySectionDataSetChanged() {
        // Marks the cache stale and requests a full rebind. Sections are recomputed on the next
        // listSize read.
        mDataChanged = true
        notifyDataSetChanged()
    }

    fun notifySectionChanged(sectionPosition: Int) {
        notifySectionRangeChanged(sectionPosition, 1)
    }

    fun notifySectionRangeChanged(sectionPosition: Int, sectionRange: Int) {
        // Covers every row of the given sections, including headers and footers. An out-of-range
        // start, or a range made only of empty sections, sends nothing.
        if (sectionRange > 0) {
            val startItemPosition = getSectionStartPosition(sectionPosition)
            val itemRange = countSectionRangeItem(sectionPosition, sectionRange)
            if (startItemPosition >= 0 && itemRange > 0) {
                notifyItemRangeChanged(startItemPosition, itemRange)
            }
        }
    }

    fun notifySectionHeaderChanged(sectionPosition: Int) {
        // Sends nothing when the index is out of range or the section has no header.
        val headerPosition = getSectionHeaderPosition(sectionPosition)
        if (headerPosition >= 0) {
            notifyItemChanged(headerPosition)
        }
    }

    fun notifySectionFooterChanged(sectionPosition: Int) {
        val footerPosition = getSectionFooterPosition(sectionPosition)
        if (footerPosition >= 0) {
            notifyItemChanged(footerPosition)
        }
    }

    fun notifySectionChildChanged(sectionPosition: Int, positionInSection: Int) {
        notifySectionChildrenChanged(sectionPosition, positionInSection, 1)
    }

    /**
     * 变更范围：分组内最大范围
     */
    fun notifySectionChildrenChanged(sectionPosition: Int, positionInSection: Int, itemRange: Int) {
        if (itemRange > 0) {
            val startItemPosition = getSectionChildPositionInList(sectionPosition, positionInSection)
            if (startItemPosition >= 0) {
                // The count is clipped to the children left from positionInSection. For example,
                // childCount 5, positionInSection 3 and itemRange 4 notify 2 rows.
                notifyItemRangeChanged(startItemPosition, minOf(mSections[sectionPosition].childCount - positionInSection, itemRange))
            }
        }
    }

    fun notifySectionDataSetRemoved() {
        // Positions come from the cache as it stands, so the cache must still describe the rows
        // being removed. With no sections the start is -1 and nothing is sent.
        val startItemPosition = getSectionStartPosition(0)
        val itemRange = countSectionRangeItem(0, mSections.size)
        if (startItemPosition >= 0 && itemRange > 0) {
            notifyItemRangeRemoved(startItemPosition, itemRange)
        }
    }

    fun notifySectionRemoved(sectionPosition: Int) {
        notifySectionRangeRemoved(sectionPosition, 1)
    }

    fun notifySectionRangeRemoved(sectionPosition: Int, sectionRange: Int) {
        if (sectionRange > 0) {
            // The start and count are read before the cache changes, so they describe the sections
            // that are going away.
            val startItemPosition = getSectionStartPosition(sectionPosition)
            val itemRange = countSectionRangeItem(sectionPosition, sectionRange)
            if (startItemPosition >= 0 && itemRange > 0) {
                notifyItemRangeRemoved(startItemPosition, itemRange)
            }
        }
    }

    fun notifySectionHeaderRemoved(sectionPosition: Int) {
        val headerPosition = getSectionHeaderPosition(sectionPosition)
        if (headerPosition >= 0) {
            // The position was already taken with the header counted. Clearing the flag before
            // notifying lets lookups during the notification see the new layout.
            mSections[sectionPosition].hasHeader = false
            notifyItemRemoved(headerPosition)
        }
    }

    fun notifySectionFooterRemoved(sectionPosition: Int) {
        val footerPosition = getSectionFooterPosition(sectionPosition)
        if (footerPosition >= 0) {
            mSections[sectionPosition].hasFooter = false
            notifyItemRemoved(footerPosition)
        }
    }

    fun notifySectionChildRemoved(sectionPosition: Int, positionInSection: Int) {
        notifySectionChildrenRemoved(sectionPosition, positionInSection, 1)
    }

    fun notifySectionChildrenRemoved(sectionPosition: Int, positionInSection: Int, itemRange: Int) {
        if (itemRange > 0) {
            val startItemPosition = getSectionChildPositionInList(sectionPosition, positionInSection)
            if (startItemPosition >= 0) {
                // childCount is not lowered here. Because the observer marks the cache stale, the
                // next listSize read recomputes it.
                notifyItemRangeRemoved(startItemPosition, minOf(mSections[sectionPosition].childCount - positionInSection, itemRange))
            }
        }
    }

    fun notifySectionInserted(sectionPosition: Int) {
        notifySectionRangeInserted(sectionPosition, 1)
    }

    fun notifySectionRangeInserted(sectionPosition: Int, sectionRange: Int) {
        if (sectionRange > 0) {
            val insertedSections = mutableListOf<EdmSection>()
            val originSections = calculateSectionData()
            for (i in 0 until sectionRange) {
                // New sections come from a fresh calculateSectionData result at the insertion
                // index, clamped to the cache size, and are padded with empty sections when that
                // list is too short. For example, with 3 cached sections, inserting at 5 with
                // range 2 takes fresh indices 3 and 4.
                val insertedEdmSection = originSections.getOrNull(minOf(sectionPosition, mSections.size) + i) ?: EdmSection(0)
                insertedSections.add(insertedEdmSection)
            }
            // An index at or past the end appends, and counting then starts at the old size. For
            // example, 3 cached plus 2 appended gives 3.
            val insertSectionPosition = if (sectionPosition >= mSections.size) {
                mSections.addAll(insertedSections)
                mSections.size - insertedSections.size
            } else {
                mSections.addAll(sectionPosition, insertedSections)
                sectionPosition
            }
            // The start and count are read after the cache update, so they cover exactly the
            // inserted sections' rows.
            val startItemPosition = getBodyPosition(countSectionRangeItem(0, insertSectionPosition))
            val itemRange = countSectionRangeItem(insertSectionPosition, sectionRange)
            if (itemRange > 0) {
                notifyItemRangeInserted(startItemPosition, itemRange)
            }
        }
    }

    fun notifySectionHeaderInserted(sectionPosition: Int) {
        // sectionPosition must be a valid index. Setting the flag between the two lookups makes
        // the second one return the new header's position.
        if (getSectionHeaderPosition(sectionPosition) < 0) {
            mSections[sectionPosition].hasHeader = true
            val headerPosition = getSectionHeaderPosition(sectionPosition)
            if (headerPosition >= 0) {
                notifyItemInserted(headerPosition)
            }
        }
    }

    fun notifySectionFooterInserted(sectionPosition: Int) {
        // sectionPosition must be a valid index. With the flag set, the second lookup returns the
        // new last row, which is the footer.
        if (getSectionFooterPosition(sectionPosition) < 0) {
            mSections[sectionPosition].hasFooter = true
            val footerPosition = getSectionFooterPosition(sectionPosition)
            if (footerPosition >= 0) {
                notifyItemInserted(footerPosition)
            }
        }
    }

    fun notifySectionChildInserted(sectionPosition: Int, positionInSection: Int) {
        notifySectionChildrenInserted(sectionPosition, positionInSection, 1)
    }

    /**
     * 插入范围：分组内最大值
     */
    fun notifySectionChildrenInserted(sectionPosition: Int, positionInSection: Int, itemRange: Int) {
        if (itemRange > 0) {
            val section = mSections.getOrNull(sectionPosition)
            section?.let {
                // Offset equals the rows of earlier sections plus one for a header. For example, 6
                // earlier rows, a header, childCount 4 and positionInSection 9 insert at 6 + 1 + 4
                // = 11, because positions past the end are clamped to append.
                var startItemPosition = countSectionRangeItem(0, sectionPosition)
                if (it.hasHeader) {
                    startItemPosition++
                }
                val insertPosition = if (positionInSection < it.childCount) positionInSection else it.childCount
                val actualInsertPosition = startItemPosition + insertPosition
                if (itemRange > 0) {
                    // childCount is raised before notifying, so lookups during the notification
                    // already include the new rows.
                    it.childCount += itemRange
                    notifyItemRangeInserted(actualInsertPosition, itemRange)
                }
            }
        }
    }
}
