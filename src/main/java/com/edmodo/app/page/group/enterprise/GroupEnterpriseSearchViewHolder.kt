/*
 * Binds one institution group search result to a list row, showing its institution name and
 * passing taps on the row to the optional listener.
 */
package com.edmodo.app.page.group.enterprise

import android.view.View
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.groups.InstitutionGroupSimple
import com.edmodo.library.ui.base.BaseViewHolder

class GroupEnterpriseSearchViewHolder(
    override val containerView: View,
    val listener: GroupEnterpriseSearchAdapter.GroupEnterpriseSearchItemClickListener?
) : BaseViewHolder(containerView) {

    companion object {
        val LAYOUT_ID = R.layout.enterprise_group_search_item
    }

    private var groupSimple: InstitutionGroupSimple? = null

    fun setItem(groupSimple: InstitutionGroupSimple?) {
        this.groupSimple = groupSimple
        (containerView.findViewById(R.id.tv_visibility_title) as TextView).text = groupSimple?.institutionName ?: ""
        // The click lambda captures the parameter, so a tap reports the item from the latest
        // setItem call, and rebinding replaces the previous click handler.
        containerView.setOnClickListener {
            listener?.onItemClick(groupSimple)
        }
    }

}
