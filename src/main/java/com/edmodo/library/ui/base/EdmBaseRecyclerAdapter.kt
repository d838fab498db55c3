/*
 * Backs a RecyclerView with one adapter position space made of three sections in order: header
 * entries, then body items from a private list, then footer entries. Every position-based method
 * first routes the position through isHeaderItem, isBodyItem or isFooterItem, which all depend on
 * the current header count and list size. For example, with 2 headers, 3 items and 1 footer,
 * getItemCount is 6, positions 0–1 are headers, 2–4 map to list indexes 0–2, and 5 is footer index
 * 0. List mutations update the list and then send the narrowest RecyclerView notification they
 * can, while the public header and footer calls are posted to a Handler and run later.
 */
package com.edmodo.library.ui.base

import android.os.Handler
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.edmodo.library.core.LogUtil

/**
 * 只做最底层的RecyclerView.Adapter, 不做其他多余的功能
 * */
abstract class EdmBaseRecyclerAdapter<T : Any> : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IEdmRecyclerAdapter<T> {
    /**
     * Keys are header types and values are the header objects; SparseArray keeps keys sorted
     * ascending, so headers appear ordered by type value, not by insertion order (types 10 and 5
     * put 5 at position 0).
     */
    private val headersArray = SparseArray<Any>()
    /**
     * Body items only; null items are filtered out before they get here, so it never holds null.
     */
    private val list = mutableListOf<T>()
    private val footersArray = SparseArray<Any>()

    private val idSpec = BaseRecyclerIdSpec()

    override val listSize: Int
        get() = getList().size

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the adapter.
     */
    private val handler = Handler()

    init {

        // Stable ids tell RecyclerView to match views by getItemId across changes rather than by
        // position alone.
        setHasStableIds(true)

    }

    /**
     * @return the list
     */
    override fun getList(): MutableList<T> {
        return list
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Uses the layout position because the full-span decision must match what is currently
        // laid out.
        val position = holder.layoutPosition

        if (this.isStaggeredGridLayoutManager(holder)) {
            handleStaggeredGridLayoutManager(holder, position)
        }
    }

    override fun getItemId(position: Int): Long {
        var itemId: Long
        when {
            // Each section passes a different tag (1, 2 or 3 shifted left by 60) together with its
            // key or index, so header, footer and out-of-range ids are built from separate tags.
            isHeaderItem(position) -> itemId = BaseRecyclerIdSpec.makeIdSpec(headersArray.keyAt(position).toLong(), 1L shl 60)
            isBodyItem(position) -> itemId = idSpec.getBodyItemId(getList(), getBodyIndex(position))
            isFooterItem(position) -> itemId = BaseRecyclerIdSpec.makeIdSpec(footersArray.keyAt(getFooterIndex(position)).toLong(), 2L shl 60)
            else -> {
                LogUtil.e { "Position out of range:$position" }
                itemId = BaseRecyclerIdSpec.makeIdSpec(position.toLong(), 3L shl 60)
            }
        }
        return itemId
    }

    override fun getItemViewType(position: Int): Int {
        var viewType: Int
        when {
            // Header and footer keys double as view types, so they share one number space with
            // getBodyItemViewType values and TYPE_UNKNOWN.
            isHeaderItem(position) -> viewType = headersArray.keyAt(position)
            // Passes the full adapter position, not the list index; subclasses call getBodyIndex
            // if they need the index.
            isBodyItem(position) -> viewType = getBodyItemViewType(position)
            isFooterItem(position) -> viewType = footersArray.keyAt(getFooterIndex(position))
            else -> {
                LogUtil.e { "Position out of range:$position" }
                viewType = TYPE_UNKNOWN
            }
        }
        return viewType
    }

    override fun getItemCount(): Int {
        return headersArray.size() + listSize + footersArray.size()
    }

    /**
     * 判断是否是 StaggeredGridLayoutManager
     *
     * @param holder
     * @return
     */
    private fun isStaggeredGridLayoutManager(holder: RecyclerView.ViewHolder): Boolean {
        val layoutParams = holder.itemView.layoutParams
        return if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            true
        } else false
    }

    /**
     * 判断是否是header item.
     *
     * @param position
     * @return
     */
    private fun isHeaderItem(position: Int): Boolean {
        // Headers sit at the start, so a position is a header exactly when it is below the header
        // count.
        return position >= 0 && headersArray.size() > position
    }

    /**
     * 判断是否是footer.
     *
     * @param position
     * @return
     */
    private fun isFooterItem(position: Int): Boolean {
        val footerIndex = getFooterIndex(position)
        // Footer index is negative for header and body positions, so the lower bound rejects them.
        return footerIndex >= 0 && footersArray.size() > footerIndex
    }

    fun isBodyItem(position: Int): Boolean {
        val bodyIndex = getBodyIndex(position)
        return bodyIndex >= 0 && listSize > bodyIndex
    }

    /**
     * @return index in the list. [isBodyItem] should be true
     */
    fun getBodyIndex(position: Int): Int {
        return position - headersArray.size()
    }

    /**
     * @return index of footer view in footersArray. [isFooterItem]
     * should be true
     */
    fun getFooterIndex(position: Int): Int {
        return position - headersArray.size() - listSize
    }

    fun getBodyPosition(index: Int): Int {
        return index + headersArray.size()
    }

    open fun setSpanCount(gridLayoutManager: GridLayoutManager,
                          condition: ((viewType: Int, position: Int) -> Int)?) {
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Headers and footers take the whole row; body items use the callback's span, or 1
                // when no callback is given.
                if (isHeaderItem(position) || isFooterItem(position)) {
                    return gridLayoutManager.spanCount
                }

                return condition?.invoke(getItemViewType(position), position) ?: 1
            }

        }
    }

    /**
     * 使用 StaggeredGridLayoutManager 时, 让 header 和 footer 占满整行
     *
     * @param holder
     * @param position
     */
    open fun handleStaggeredGridLayoutManager(holder: RecyclerView.ViewHolder,
                                              position: Int) {
        if (isHeaderItem(position) || isFooterItem(position)) {//compat for StaggeredGridLayoutManager's header
            val layoutParams = holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
            layoutParams?.isFullSpan = true
        }
    }

    /**
     * Final because the init block calls it; an override would run before the subclass's own
     * fields are initialized.
     */
    final override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(hasStableIds)
    }

    override fun getHeaderPositionByType(type: Int): Int {
        // Headers come first, so the header's index in the sorted array is also its adapter
        // position; a missing type gives a negative result.
        return headersArray.indexOfKey(type)
    }

    override fun getFooterPositionByType(type: Int): Int {
        return headersArray.size() + listSize + footersArray.indexOfKey(type)
    }

    /**
     * @param position - 包括 header 和 footer 的 position
     * @return list 中对应的对象, 不在 list 范围内时为 null
     */
    override fun getItem(position: Int): T? {
        val pos = getBodyIndex(position)
        // getOrNull returns null for header and footer positions instead of throwing.
        return getList().getOrNull(pos)
    }

    /**
     * 返回真正的 item，包含 header 和 footer
     *
     * @param position
     * @return
     */
    override fun getRealItem(position: Int): Any? {
        if (isHeaderItem(position)) {
            return headersArray.valueAt(position)
        } else if (isBodyItem(position)) {
            return getList().get(getBodyIndex(position))
        } else if (isFooterItem(position)) {
            return footersArray.valueAt(getFooterIndex(position))
        }
        return null
    }

    /**
     * Assign [list] to the new value.
     *
     * @param items
     */
    override fun setList(items: List<T?>?) {
        // A null argument leaves the list untouched; a non-null one replaces it entirely, dropping
        // null elements, and refreshes everything.
        items?.let {
            getList().clear()
            getList().addAll(it.filterNotNull())
            notifyDataSetChanged()
        }
    }

    /**
     * add a new item at the end.
     *
     * @param item - the new item, ignored if null
     */
    override fun add(item: T?) {
        item?.let {
            getList().add(it)
            // After the add, the new item's index is listSize - 1, which is converted to an
            // adapter position by adding the header count.
            notifyItemInserted(getBodyPosition(listSize - 1))
        }
    }

    /**
     * insert a new item at the given index
     */
    override fun add(index: Int, item: T?) {
        item?.let {
            // Clamps the index into 0..listSize, e.g. index 10 with 3 items appends at 3 and index
            // -2 inserts at 0.
            val pos = Math.max(0, Math.min(index, listSize))
            getList().add(pos, it)
            notifyItemInserted(getBodyPosition(pos))
        }
    }

    /**
     * add all items at the end.
     */
    override fun add(items: List<T?>?) {
        items?.filterNotNull()?.let {
            if (it.isNotEmpty()) {
                getList().addAll(it)
                // The start is computed after addAll, so listSize minus the added count is the
                // first new index.
                notifyItemRangeInserted(getBodyPosition(listSize - it.size), it.size)
            }
        }
    }

    /**
     * insert a list of items to the given index.
     */
    override fun add(index: Int, items: List<T?>?) {
        items?.filterNotNull()?.let {
            if (it.isNotEmpty()) {
                val pos = Math.max(0, Math.min(index, listSize))
                getList().addAll(pos, it)
                notifyItemRangeInserted(getBodyPosition(pos), it.size)
            }
        }
    }

    fun addAll(index: Int, items: List<T?>?) {
        items?.filterNotNull()?.let {
            if (it.isNotEmpty()) {
                getList().addAll(index, it)
            }
        }
    }

    /**
     * 替换 [list] 中 index 位置上的对象
     *
     * @param index - position in the [list]
     */
    fun updateBody(index: Int, item: T?) {
        // Only the lower bound of the index is checked here, so an index at or past listSize still
        // reaches set and throws.
        val pos = getBodyPosition(index)
        if (item != null && index >= 0) {
            getList().set(index, item)
            notifyItemChanged(pos)
        }
    }

    /**
     * index 为 list 中的位置, 不包括 header 和 footer
     *
     * @param index
     * @param item
     */
    override fun update(index: Int, item: T?) {
        if (item != null && index >= 0 && listSize > index) {
            getList().set(index, item)
            notifyItemChanged(getBodyPosition(index))
        }
    }

    override fun remove(item: T?) {
        // Takes the first match by equals; later duplicates stay.
        val bodyPos = getList().indexOf(item)
        if (item != null && bodyPos != -1) {
            getList().removeAt(bodyPos)
            // The hook runs after the item has left the list but before RecyclerView is notified,
            // and receives the adapter position.
            onRemoveSuccess(getBodyPosition(bodyPos), item)
            notifyItemRemoved(getBodyPosition(bodyPos))
        }
    }

    override fun remove(position: Int) {
        remove(position, true)
    }

    /**
     * 包括 header 和 footer
     * @param position - @param notifyItemRemoved : notifyItemRemoved(@param position)
     */
    override fun remove(position: Int, notifyItemRemoved: Boolean) {
        // Unlike update, this takes an adapter position and converts it to a list index.
        val bodyPos = getBodyIndex(position)//值有可能为负数，在footer, header上
        if (bodyPos >= 0 && bodyPos < listSize) {
            val item = getList().removeAt(bodyPos)
            onRemoveSuccess(position, item)
            // Passing false removes the data without notifying, so the caller must send its own
            // notification.
            if (notifyItemRemoved) {
                notifyItemRemoved(position)
            }
        }

    }

    override fun remove(positionStart: Int, count: Int) {
        val bodyPos = getBodyIndex(positionStart)//值有可能为负数，在footer, header上
        if (bodyPos in 0 until listSize) {
            // The count is clamped to the list end, e.g. start index 1, count 10, 3 items gives
            // endIndex 3 and removes 2.
            val endIndex = Math.min(bodyPos + count, listSize)
            // Removing from the highest index down keeps the indexes that are still to be removed
            // from shifting.
            for (i in endIndex - 1 downTo bodyPos) {
                getList().removeAt(i)
            }
            notifyItemRangeRemoved(positionStart, endIndex - bodyPos)
        }
    }

    /**
     * <br></br>
     * list.removeIf(filter);
     * <br></br>
     * notifyDataSetChanged();
     * <br></br>
     */
    override fun remove(filter: IEdmRecyclerAdapter.DataFilter<T>): Int {
        var notifyDataSetChanged = false
        val iter = getList().listIterator()
        var count = 0

        while (iter.hasNext()) {
            val item = iter.next()

            if (filter.check(item)) {
                iter.remove()
                count++
                notifyDataSetChanged = true
            }
        }

        // Sends one full refresh only when at least one item was removed; the return value is the
        // number of removed items.
        if (notifyDataSetChanged) {
            notifyDataSetChanged()
        }

        return count
    }

    /**
     * 返回满足条件的数据 (index -> item) - 在只做筛选, 不想改原有数据的时候有用
     *
     * @param filter
     * @return
     */
    override fun filter(filter: IEdmRecyclerAdapter.DataFilter<T>): LinkedHashMap<Int, T> {
        val filterList = LinkedHashMap<Int, T>()

        // Map keys are list indexes, not adapter positions, added in ascending order; the list is
        // not modified.
        var i = 0
        val size = getList().size
        while (i < size) {
            if (filter.check(getList().get(i)))
                filterList[i] = getList().get(i)
            i++
        }

        return filterList
    }

    override fun clear() {
        getList().clear()
        notifyDataSetChanged()
    }

    override fun addHeaderItem(type: Int, newValue: Any?) {
        // Posting defers the change to a later turn of the handler's looper, so the header is not
        // yet present when this returns.
        handler.post { addHeaderItemDirectly(type, newValue) }
    }

    fun addHeaderItemDirectly(type: Int, newValue: Any?) {
        val pos = headersArray.indexOfKey(type)
        if (pos >= 0) {
            val curValue = headersArray.get(type)
            // Values are compared with equals; an equal value causes no notification.
            if (curValue != newValue) {
                headersArray.put(type, newValue)
                notifyItemChanged(pos)
            }
        } else {
            headersArray.put(type, newValue)
            // A new key can land before existing headers in sorted order and shift their
            // positions, so the whole adapter is refreshed.
            notifyDataSetChanged()
        }
    }

    fun addHeaderItemWithoutNotify(type: Int, newValue: Any?) {
        // Changes the header data with no notification; the caller must notify RecyclerView
        // itself.
        headersArray.put(type, newValue)
    }

    override fun removeHeaderItem(type: Int) {
        handler.post { removeHeaderItemDirectly(type) }
    }

    fun removeHeaderItemDirectly(type: Int) {
        val pos = headersArray.indexOfKey(type)
        if (pos >= 0) {
            headersArray.removeAt(pos)
            notifyItemRemoved(pos)
        }
    }

    fun removeHeaderItemWithoutNotify(type: Int) {
        val pos = headersArray.indexOfKey(type)
        if (pos >= 0) {
            headersArray.removeAt(pos)
        }
    }

    override fun addFooterItem(type: Int, newValue: Any?) {
        handler.post { addFooterItemDirectly(type, newValue) }
    }

    fun addFooterItemDirectly(type: Int, newValue: Any?) {
        val pos = footersArray.indexOfKey(type)
        if (pos >= 0) {
            val curValue = footersArray.get(type)
            if (curValue != newValue) {
                footersArray.put(type, newValue)
                // The position is computed after the put, so it reflects the footer's slot in
                // sorted key order.
                val footerPos = getFooterPositionByType(type)
                notifyItemChanged(footerPos)
            }
        } else {
            footersArray.put(type, newValue)
            val footerPos = getFooterPositionByType(type)
            notifyItemInserted(footerPos)
        }
    }

    override fun removeFooterItem(type: Int) {
        handler.post { removeFooterItemDirectly(type) }
    }

    fun removeFooterItemDirectly(type: Int) {
        val pos = footersArray.indexOfKey(type)
        if (pos >= 0) {
            // Must be computed before the removal, because the key lookup fails once the footer is
            // gone.
            val footerPos = getFooterPositionByType(type)
            footersArray.remove(type)
            notifyItemRemoved(footerPos)
        }
    }

    protected open fun getBodyItemViewType(position: Int): Int {
        return TYPE_NORMAL
    }


    /**
     * Called only by the single-item remove methods, not by range removal, filter removal or
     * clear.
     */
    protected open fun onRemoveSuccess(position: Int, item: T) {

    }

    companion object {

        /**
         * Returned by getItemViewType for positions outside all three sections.
         */
        const val TYPE_UNKNOWN = 404
        const val TYPE_NORMAL = 2001

    }

}
