/*
 * Binds one user search result into a selectable row whose look and clickability depend on the
 * user's status. Group members and pending members get a fixed status line. Everyone else goes
 * through showNormalUserResult, which asks the listener whether the user is already a candidate.
 * Every path sets alpha, both text colors and the click listener, so a recycled row keeps none of
 * the previous user's state.
 */
package com.edmodo.app.page.group.enterprise

import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.EnterpriseGroupSearchInviteItemBinding
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.search.UserSearchResult
import com.edmodo.app.page.group.enterprise.EnterpriseInviteAdapter.GroupEnterpriseInviteItemListener
import com.edmodo.library.core.kotlin.setTextColorResource
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.context
import com.edmodo.library.ui.adapter.getString
import com.edmodo.library.ui.util.ImageUtil

class EnterpriseInviteSearchViewHolder(
    override val binding: EnterpriseGroupSearchInviteItemBinding,
    val listener: GroupEnterpriseInviteItemListener?
) : BaseViewHolder(binding) {

    fun setItem(userResult: UserSearchResult?) {
        ImageUtil.loadUserAvatarImage(context, userResult?.thumb, binding.ivAvatar, false)
        binding.tvUserName.text = userResult?.name
        // These branches set a fixed status text and make the location line visible.
        if (userResult?.isGroupMember == true) {
            binding.tvLocation.text = getString(R.string.member_of_group)
            binding.tvLocation.visibility = View.VISIBLE
            binding.ivAvatar.alpha = 0.5f
            binding.tvUserName.setTextColorResource(R.color.gray9)
            binding.tvLocation.setTextColorResource(R.color.gray32)
            itemView.setOnClickListener(null)
        } else if (userResult?.isPendingMember == true) {
            binding.tvLocation.text = getString(R.string.pending_member_of_group)
            binding.tvLocation.visibility = View.VISIBLE
            binding.ivAvatar.alpha = 0.5f
            binding.tvUserName.setTextColorResource(R.color.gray9)
            binding.tvLocation.setTextColorResource(R.color.gray32)
            itemView.setOnClickListener(null)
        } else {
            // False when the result or the listener is null; the elvis binds tighter than &&, so
            // the listener is only asked about a non-null result.
            val isCandidate =
                userResult != null && listener?.isItemCandidate(userResult.id) ?: false
            showNormalUserResult(userResult, isCandidate)
        }
    }

    /**
     * Candidates are dimmed like members and lose their click listener, so tapping a user already
     * chosen does nothing; other users are drawn at full opacity and report taps through
     * onItemClick.
     */
    private fun showNormalUserResult(userResult: UserSearchResult?, isCandidate: Boolean) {
        if (isCandidate) {
            binding.ivAvatar.alpha = 0.5f
            binding.tvUserName.setTextColorResource(R.color.gray9)
            binding.tvLocation.setTextColorResource(R.color.gray32)
            itemView.setOnClickListener(null)
        } else {
            binding.ivAvatar.alpha = 1f
            binding.tvUserName.setTextColorResource(R.color.black3)
            binding.tvLocation.setTextColorResource(R.color.gray9)
            itemView.setOnClickListener {
                listener?.onItemClick(userResult)
            }
        }

        // Unlike the member branches, the location line here shows the user type and school, and
        // it is hidden entirely when the school name is null or empty.
        if (!userResult?.schoolName.isNullOrEmpty()) {
            val userTypeString = User.getUserTypeLocalizedString(
                userResult?.userTypeInt ?: 1
            )
            binding.tvLocation.text = getString(
                R.string.x_at_the_y,
                userTypeString.orEmpty(),
                userResult?.schoolName ?: ""
            )
            binding.tvLocation.visibility = View.VISIBLE
        } else {
            binding.tvLocation.visibility = View.GONE
        }
    }
}
