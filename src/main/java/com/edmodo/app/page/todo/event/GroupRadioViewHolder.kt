package com.edmodo.app.page.todo.event

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.GroupRadioItemBinding

/**
 * One row of GroupRadioDialog: the option text with a check box showing whether it is chosen.
 */
class GroupRadioViewHolder(
    parent: ViewGroup,
    private val listener: OnItemClickViewHolderListener,
    private val binding: GroupRadioItemBinding = GroupRadioItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) : RecyclerView.ViewHolder(binding.root) {

    private var mPosition = 0

    interface OnItemClickViewHolderListener {
        fun onItemClick(position: Int)
    }

    init {
        // The check box takes its own clicks, so both report the row to the listener.
        binding.root.setOnClickListener { listener.onItemClick(mPosition) }
        binding.cbSelect.setOnClickListener { listener.onItemClick(mPosition) }
    }

    fun setItem(position: Int, item: OptionItem?) {
        mPosition = position
        item ?: return
        binding.tvItemName.text = item.value
        binding.cbSelect.isChecked = item.isSelect
    }
}
