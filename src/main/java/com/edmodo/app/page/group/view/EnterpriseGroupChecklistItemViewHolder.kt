/*
 * Shows one checklist row with an icon, title and description, and reports row clicks to the
 * callback. create inflates the row layout, and bind stores the item and fills the views. The
 * click listener is set once in init and reads that stored item.
 */
package com.edmodo.app.page.group.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.group.data.EnterpriseChecklistItem
import com.edmodo.app.widget.tint.TintableImageView
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.base.BaseViewHolder

class EnterpriseGroupChecklistItemViewHolder(
    itemView: View,
    val callback: EnterpriseGroupChecklistViewHolder.EnterpriseChecklistCallback?
) : BaseViewHolder(itemView) {

    private var item: EnterpriseChecklistItem? = null

    companion object {
        fun create(
            parent: ViewGroup,
            callback: EnterpriseGroupChecklistViewHolder.EnterpriseChecklistCallback?
        ): EnterpriseGroupChecklistItemViewHolder {
            val view = parent.inflate(R.layout.stream_enterprise_checklist_item)
            return EnterpriseGroupChecklistItemViewHolder(view, callback)
        }
    }

    init {
        // The item is read at click time, so a recycled holder reports whatever was bound last.
        // With no item bound, the callback gets id 0.
        itemView.setOnClickListener(2000) {
            callback?.onClickChecklist(item?.id ?: 0)
        }
    }

    fun bind(item: EnterpriseChecklistItem?) {
        this.item = item
        // A null item passes 0 as the image resource and null for both texts.
        containerView.findViewById<TintableImageView>(R.id.iv_icon).setImageResource(item?.icon ?: 0)
        containerView.findViewById<TextView>(R.id.tv_title).text = item?.title
        containerView.findViewById<TextView>(R.id.tv_description).text = item?.description
    }
}
