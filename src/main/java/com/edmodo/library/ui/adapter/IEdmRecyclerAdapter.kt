/*
 * Declares the contract for a list-backed recycler adapter: reading, adding, replacing, removing
 * and filtering items of type T by position or predicate. It also manages header and footer items
 * keyed by an Int type, and getRealItem returns Any? rather than T.
 */
package com.edmodo.library.ui.adapter

interface IEdmRecyclerAdapter<T> {
    fun getItem(position: Int): T

    fun update(index: Int, update: T)

    fun add(item: T)

    fun add(items: List<T>)

    fun add(index: Int, item: T)

    fun add(index: Int, items: List<T>)

    fun getRealItem(pos: Int): Any?

    fun getList(): List<T>

    fun getListSize(): Int

    fun setList(list: List<T>)

    fun clear()

    fun remove(item: T)

    fun remove(filter: DataFilter<T>): Int

    fun filter(filter: DataFilter<T>): LinkedHashMap<Int, T>

    fun remove(position: Int)

    fun remove(position: Int, mNotify: Boolean)

    fun remove(positionStart: Int, itemCount: Int)

    fun addHeaderItem(type: Int, data: Any?)

    fun removeHeaderItem(type: Int)

    fun getHeaderPositionByType(type: Int): Int

    fun addFooterItem(type: Int, data: Any?)

    fun removeFooterItem(type: Int)

    fun getFooterPositionByType(type: Int): Int

    /**
     * Predicate used by both remove(filter), which returns an Int, and filter(filter), which
     * returns matches keyed by Int.
     */
    interface DataFilter<T> {
        fun check(t: T): Boolean
    }
}
