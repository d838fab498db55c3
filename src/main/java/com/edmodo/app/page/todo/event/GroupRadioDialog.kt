package com.edmodo.app.page.todo.event

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.DialogGroupRadioBinding
import com.edmodo.app.base.ShowOnResumeDialogFragment

/**
 * Asks which events of a recurring series an edit or a delete applies to: a title, a list of
 * options of which exactly one is chosen, and Cancel / OK buttons. The choice goes to [listener].
 */
class GroupRadioDialog(
    private val title: String? = null,
    private val options: List<OptionItem> = emptyList(),
    private val listener: OnActionBtnClickListener? = null
) : ShowOnResumeDialogFragment() {

    interface OnActionBtnClickListener {
        fun onCloseClick()
        fun onOkClick(optionItem: OptionItem)
        fun onCancelClick()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogGroupRadioBinding.inflate(LayoutInflater.from(context))
        binding.tvTitle.text = title

        val adapter = GroupRadioAdapter(object : GroupRadioViewHolder.OnItemClickViewHolderListener {
            override fun onItemClick(position: Int) {
                // Choosing a row clears the others, so one option stays chosen.
                options.forEachIndexed { index, item -> item.isSelect = index == position }
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
        })
        adapter.add(options)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter

        binding.ivClose.setOnClickListener { listener?.onCloseClick() }
        binding.btnCancel.setOnClickListener { listener?.onCancelClick() }
        binding.btnOk.setOnClickListener {
            (options.firstOrNull { it.isSelect } ?: options.firstOrNull())?.let { listener?.onOkClick(it) }
        }

        return AlertDialog.Builder(context, R.style.EdmodoAlertDialog_Prompt)
            .setView(binding.root)
            .create()
    }
}
