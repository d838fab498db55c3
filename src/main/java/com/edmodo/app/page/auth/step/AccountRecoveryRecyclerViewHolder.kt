/*
 * Shows one recovery contact (name, avatar, and school and subject when present) in a grid cell.
 * On a tap, it asks the server to select that contact for the fragment's account recovery. The
 * fragment's contact type, recovery object and callback are read only at click time, so they must
 * be set before the user taps. A confirmed selection goes to the fragment callback; any other
 * result shows a general error toast.
 */
package com.edmodo.app.page.auth.step

import android.view.View
import android.widget.ImageView

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.AccountRecoveryUserGridItemBinding
import com.edmodo.app.model.datastructure.auth.AccountRecovery
import com.edmodo.app.model.datastructure.auth.AccountRecoveryUser
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.context
import com.edmodo.library.ui.util.ImageUtil

class AccountRecoveryRecyclerViewHolder(
        override val binding: AccountRecoveryUserGridItemBinding,
        private val fragment: AccountRecoveryContactPeopleFragment
) : BaseViewHolder(binding), View.OnClickListener {

    /**
     * Stays null until init runs, so a tap before binding sends a selected contact id of 0.
     */
    private var mUser: AccountRecoveryUser? = null

    init {
        // The listener is set once per holder, and init rebinds mUser, so a recycled holder's
        // click always uses the user bound last.
        itemView.setOnClickListener(this)
    }

    fun init(user: AccountRecoveryUser) {
        mUser = user

        binding.textViewName.text = user.name
        ImageUtil.loadImage(context, user.largeAvatar, R.drawable.default_profile_pic, ImageView.ScaleType.FIT_CENTER, binding.imageViewProfilePic)

        // Visibility is set both ways because a recycled view may still be GONE from the previous
        // user.
        if (user.school.isNullOrEmpty()) {
            binding.textViewSchool.visibility = View.GONE
        } else {
            binding.textViewSchool.visibility = View.VISIBLE
            binding.textViewSchool.text = user.school
        }

        if (user.subject.isNullOrEmpty()) {
            binding.textViewSubject.visibility = View.GONE
        } else {
            binding.textViewSubject.visibility = View.VISIBLE
            binding.textViewSubject.text = user.subject
        }
    }

    override fun onClick(view: View) {
        // Contact type 2 asks a teacher, 3 asks a parent.
        val step: String = when (fragment.mContactType) {
            AccountRecovery.RECOVERY_TYPE_PARENT -> "contact_my_parent"
            AccountRecovery.RECOVERY_TYPE_TEACHER -> "contact_my_teacher"
            else -> ""
        }

        // The reset call runs inside withIO, and the callback or toast runs after it returns.
        launchUI(fragment) {
            // A missing user id is sent as 0, and a missing recovery id as an empty id rather than
            // stopping the call.
            val recovery = withIO { OneAPI.service.resetAccountRecovery(fragment.mAccountRecovery?.id ?: "", step, selectedContactId = mUser?.id ?: 0L) }
            // Success is judged by the flag on the recovery object returned by the reset call.
            if (recovery?.isContactSelected == true) {
                fragment.mCallback?.onAccountRecoveryConfirmed()
            } else {
                ToastUtil.showShort(R.string.error_general)
            }
        }
    }

}
