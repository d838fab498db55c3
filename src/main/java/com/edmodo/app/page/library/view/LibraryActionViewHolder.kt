/*
 * Shows one library action's icon and name, and forwards taps on the row to the listener along
 * with the action it last bound.
 */
package com.edmodo.app.page.library.view

import com.edmodo.androidlibrary.databinding.LibraryActionItemBinding
import com.edmodo.app.page.library.data.LibraryAction
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.adapter.BaseViewHolder

class LibraryActionViewHolder(
    override val binding: LibraryActionItemBinding,
    val listener: LibraryActionListener?
) : BaseViewHolder(binding) {
    private var item: LibraryAction? = null

    init {
        // The click helper gets a 2000 ms threshold; a tap before the first bind does nothing
        // because item is still null.
        binding.root.setOnClickListener(threshold = 2000L) {
            item?.let {
                listener?.onLibraryActionClick(it)
            }
        }
    }

    fun bind(item: LibraryAction?) {
        // A null item leaves the earlier item and views as they were, so the row keeps its
        // previous content.
        if (null != item) {
            this.item = item
            binding.ivIcon.setImageResource(item.icon)
            binding.tvName.text = item.name
        }
    }

    interface LibraryActionListener {
        fun onLibraryActionClick(action: LibraryAction)
    }
}
