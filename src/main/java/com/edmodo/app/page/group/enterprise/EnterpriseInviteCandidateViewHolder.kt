/*
 * Binds one chosen invite candidate into a row with avatar, name and an optional role-at-school
 * line, and passes taps on the row and on its remove icon to the listener.
 */
package com.edmodo.app.page.group.enterprise

import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.EnterpriseGroupInviteCandidateItemBinding
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.search.UserSearchResult
import com.edmodo.app.page.group.enterprise.EnterpriseInviteAdapter.GroupEnterpriseInviteItemListener
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.context
import com.edmodo.library.ui.adapter.getString
import com.edmodo.library.ui.util.ImageUtil

class EnterpriseInviteCandidateViewHolder(
    override val binding: EnterpriseGroupInviteCandidateItemBinding,
    val listener: GroupEnterpriseInviteItemListener?
) : BaseViewHolder(binding) {

    fun setItem(userResult: UserSearchResult?) {
        ImageUtil.loadUserAvatarImage(context, userResult?.thumb, binding.ivAvatar, false)
        binding.tvUserName.text = userResult?.name
        // A null result or a missing user type falls back to type code 1 before the lookup.
        val userTypeString = User.getUserTypeLocalizedString(
            userResult?.userTypeInt ?: 1
        )
        // The line is shown only when a school name exists; otherwise GONE collapses it, so a
        // recycled row never keeps the previous user's text visible.
        if (!userResult?.schoolName.isNullOrEmpty()) {
            binding.tvLocation.text = getString(
                R.string.x_at_the_y,
                userTypeString.orEmpty(),
                userResult?.schoolName ?: ""
            )
            binding.tvLocation.visibility = View.VISIBLE
        } else {
            binding.tvLocation.visibility = View.GONE
        }
        // Both listeners are replaced on every bind, so a recycled row reports the user it now
        // shows.
        itemView.setOnClickListener {
            listener?.onItemClick(userResult)
        }
        binding.ivRemove.setOnClickListener {
            listener?.onItemRemove(userResult)
        }
    }
}
