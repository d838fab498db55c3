/*
 * Holds the placeholder row shown when no recipients are chosen, and displays the text the adapter
 * passes in.
 */
package com.edmodo.app.page.stream.composer.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.edmodo.androidlibrary.databinding.RecipientGroupEmptyItemBinding
import com.edmodo.library.ui.adapter.BaseViewHolder

class RecipientEmptyViewHolder(
    override val binding: RecipientGroupEmptyItemBinding
) : BaseViewHolder(binding) {

    companion object {
        fun create(parent: ViewGroup): RecipientEmptyViewHolder {
            return RecipientEmptyViewHolder(
                RecipientGroupEmptyItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }


    fun bind(emptyText: String?) {
        // A null text leaves the label blank.
        binding.tvEmptyLabel.text = emptyText
    }
}
