/*
 * Hosts a checklist card holding a vertical RecyclerView of checklist rows and a help link. The
 * one callback given here handles the help click and, through the adapter, every row's click. bind
 * replaces the adapter's list.
 */
package com.edmodo.app.page.group.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.group.data.EnterpriseChecklistItem
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.base.BaseViewHolder

class EnterpriseGroupChecklistViewHolder(
    itemView: View,
    callback: EnterpriseChecklistCallback?
) : BaseViewHolder(itemView) {

    private val adapter = EnterpriseGroupChecklistItemAdapter(callback)

    companion object {
        fun create(parent: ViewGroup, callback: EnterpriseChecklistCallback?): EnterpriseGroupChecklistViewHolder {
            val view = parent.inflate(R.layout.stream_enterprise_checklist, false)
            return EnterpriseGroupChecklistViewHolder(view, callback)
        }
    }

    init {
        containerView.findViewById<RecyclerView>(R.id.rv_checklist).apply {
            layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
            // The label qualifier is needed because inside apply a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@EnterpriseGroupChecklistViewHolder.adapter
        }

        containerView.findViewById<TextView>(R.id.tv_help).setOnClickListener(2000) {
            callback?.onHelpClick()
        }
    }

    fun bind(list: List<EnterpriseChecklistItem>) {
        adapter.setList(list)
    }

    /**
     * onClickChecklist receives the clicked item's id, or 0 when the row had no item. onHelpClick
     * fires from the help text.
     */
    interface EnterpriseChecklistCallback {
        fun onClickChecklist(id: Int)
        fun onHelpClick()
    }
}
