package com.edmodo.app.page.group.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.page.common.view.TextButtonNegativeViewHolder
import com.edmodo.app.page.group.role.Role

class EnterpriseMemberDetailAdapter(
    currentUserRole: Role?,
    currentMemberRole: Role?,
    groupUserType: Int,
    listener: BaseGroupMemberDetailAdapter.BaseGroupMemberDetailAdapterListener?
) : TeacherMemberDetailAdapter(currentUserRole, currentMemberRole, groupUserType, listener) {
    /**
     * Binds a different view in some cases
     *
     * @param holder   RecycleView View Holder
     * @param position Position in list
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Row 3 is always the remove row, regardless of the roles passed in.
        when {
            // remove member row
            position == 3 -> {
                // The cast assumes the parent created a TextButtonNegativeViewHolder at this
                // position; anything else throws.
                val negativeHolder = holder as TextButtonNegativeViewHolder?
                negativeHolder!!.setViews(R.string.remove_member, View.OnClickListener { mListener.onRemoveFromGroupClick() })
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    override fun getPermissionString(role: Role?) : String {
        // Enterprise groups name permissions by the enterprise role name; a null role gives an
        // empty string.
        return role?.accessEnterpriseRoleName ?: ""
    }
}
