/*
 * Declares the list, header, footer and lookup operations a sectioned RecyclerView adapter offers,
 * where body items are a typed list and header and footer entries are keyed by view type.
 * DataFilter supplies the predicate used by filter-based removal and lookup.
 */
package com.edmodo.library.ui.base

interface IEdmRecyclerAdapter<T : Any?> {
    fun getList(): MutableList<T>
    val listSize: Int

    fun setList(items: List<T?>?)

    fun add(item: T?)
    fun add(index: Int, item: T?)
    fun add(items: List<T?>?)
    fun add(index: Int, items: List<T?>?)

    fun update(index: Int, item: T?)

    fun remove(item: T?)
    fun remove(position: Int)
    fun remove(position: Int, notifyItemRemoved: Boolean)
    fun remove(positionStart: Int, count: Int)
    fun remove(filter: DataFilter<T>): Int

    fun clear()

    fun getItem(position: Int): T?
    fun getRealItem(position: Int): Any?

    fun getHeaderPositionByType(type: Int): Int
    fun getFooterPositionByType(type: Int): Int

    fun addHeaderItem(type: Int, newValue: Any?)
    fun removeHeaderItem(type: Int)

    fun addFooterItem(type: Int, newValue: Any?)
    fun removeFooterItem(type: Int)

    fun filter(filter: DataFilter<T>): LinkedHashMap<Int, T>

    /**
     * check receives a nullable item, so implementations must accept null.
     */
    interface DataFilter<T : Any?> {
        fun check(item: T?): Boolean
    }
}
