/*
 * Shows the single "Select All" checkbox row of the pending member list and reports user taps to
 * an optional listener. The adapter calls setSelectedAll on each bind, which sets the checked
 * state and reattaches the click handler.
 */
package com.edmodo.app.page.group.view

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.util.ViewUtil
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.group_pending_member_select_all_item.*

/**
 * A [RecyclerView.ViewHolder] of pending member "Select All" item.
 *
 * @property listener A [com.edmodo.app.page.group.view.GroupPendingMemberSelectAllViewHolder.GroupPendingMemberSelectAllListener].
 */

class GroupPendingMemberSelectAllViewHolder(parent: ViewGroup,
                                            private val listener: GroupPendingMemberSelectAllListener? = null,
                                            override val containerView: View = ViewUtil.inflateView(LAYOUT_ID, parent))
    : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun setSelectedAll(isSelectedAll: Boolean) {
        cbSelectAll.isChecked = isSelectedAll
        // Setting isChecked above does not fire this click listener. A tap toggles the box first,
        // so isChecked here is the state the user just chose.
        cbSelectAll.setOnClickListener {
            listener?.onSelectedAllStatusChanged(cbSelectAll.isChecked)
        }
    }

    interface GroupPendingMemberSelectAllListener {

        fun onSelectedAllStatusChanged(isSelectedAll: Boolean)
    }

    companion object {

        private val LAYOUT_ID = R.layout.group_pending_member_select_all_item
    }
}
