/*
 * Binds a list of LibraryAction values to rows inflated from the action item binding. Every holder
 * gets the adapter's listener, so taps on any row reach the same callback.
 */
package com.edmodo.app.page.library.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.LibraryActionItemBinding
import com.edmodo.app.page.library.data.LibraryAction
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class LibraryActionAdapter(
    val listener: LibraryActionViewHolder.LibraryActionListener?
) : BaseRecyclerAdapter<LibraryAction>() {
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LibraryActionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LibraryActionViewHolder(binding, listener)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are skipped without binding.
        if (holder is LibraryActionViewHolder) {
            holder.bind(getItem(position))
        }
    }
}
