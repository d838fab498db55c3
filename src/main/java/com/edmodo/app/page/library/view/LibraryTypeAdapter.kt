/*
 * Binds a list of LibraryType values to rows inflated from the type item binding. Every holder
 * shares the adapter's listener, so each tap goes to one callback.
 */
package com.edmodo.app.page.library.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.LibraryTypeItemBinding
import com.edmodo.app.page.library.data.LibraryType
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class LibraryTypeAdapter(
    val listener: LibraryTypeViewHolder.LibraryTypeListener?
) : BaseRecyclerAdapter<LibraryType>() {
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LibraryTypeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LibraryTypeViewHolder(binding, listener)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        if (holder is LibraryTypeViewHolder) {
            holder.bind(getItem(position))
        }
    }
}
