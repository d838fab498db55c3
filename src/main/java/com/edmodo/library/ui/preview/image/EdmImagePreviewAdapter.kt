package com.edmodo.library.ui.preview.image

import androidx.fragment.app.FragmentManager
import com.edmodo.library.ui.lazyviewpager.LazyFragmentStatePagerAdapter

/**
 * Pager adapter over a list of preview items, one page each; subclasses make the page fragment
 * of an item in getItem. Adding items does not notify: call notifyDataSetChanged (or
 * [EdmImagePreviewView.notifyPreviewDataSetChanged]) afterwards.
 */
abstract class EdmImagePreviewAdapter<T>(fragmentManager: FragmentManager) :
    LazyFragmentStatePagerAdapter(fragmentManager) {

    private val items = mutableListOf<T>()

    /**
     * The item at the position, or null when the position is out of range.
     */
    operator fun get(position: Int): T? = items.getOrNull(position)

    fun add(item: T) {
        items.add(item)
    }

    fun addAll(list: Collection<T>) {
        items.addAll(list)
    }

    override fun getCount(): Int = items.size
}
