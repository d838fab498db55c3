/*
 * Builds a view holder on a ViewBinding's root view and labels that view with the concrete
 * subclass name.
 */
package com.edmodo.library.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    protected abstract val binding: ViewBinding

    init {
        // javaClass resolves to the runtime subclass, so each subclass puts its own name on its
        // root.
        binding.root.contentDescription = javaClass.simpleName
    }
}
