/*
 * Shows one library type's icon and name, and sends taps on the row to the listener along with the
 * type it last bound.
 */
package com.edmodo.app.page.library.view

import com.edmodo.androidlibrary.databinding.LibraryTypeItemBinding
import com.edmodo.app.page.library.data.LibraryType
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.adapter.BaseViewHolder

class LibraryTypeViewHolder(
    override val binding: LibraryTypeItemBinding,
    val listener: LibraryTypeListener?
) : BaseViewHolder(binding) {
    private var item: LibraryType? = null

    init {
        // Registered once per holder with a 2000 ms threshold; a tap before any bind sends nothing
        // because item is null.
        binding.root.setOnClickListener(threshold = 2000L) {
            item?.let {
                listener?.onLibraryTypeClick(it)
            }
        }
    }

    fun bind(item: LibraryType?) {
        // A null item keeps the previous type and views, so the row goes on showing its old
        // content.
        if (null != item) {
            this.item = item
            binding.ivIcon.setImageResource(item.icon)
            binding.tvName.text = item.name
        }
    }

    interface LibraryTypeListener {
        fun onLibraryTypeClick(libraryType: LibraryType)
    }
}
