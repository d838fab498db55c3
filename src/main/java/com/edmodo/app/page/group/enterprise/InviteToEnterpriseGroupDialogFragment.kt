/*
 * Shows the invite options for an enterprise group, driven by the EnterpriseGroupInviteData that
 * newInstance puts into the fragment arguments. Each option dismisses this dialog before acting:
 * it opens the join-code dialog, copies the join link with a toast, or opens the join-settings
 * dialog when that is allowed.
 */
package com.edmodo.app.page.group.enterprise

import android.os.Bundle
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.Util
import kotlinx.android.synthetic.main.enterprise_group_invite_to_group_dialog.*

class InviteToEnterpriseGroupDialogFragment : EnterpriseGroupInviteBaseDialogFragment() {

    override fun getLayoutId() = R.layout.enterprise_group_invite_to_group_dialog

    companion object {
        @JvmStatic
        fun newInstance(inviteData: EnterpriseGroupInviteData?): InviteToEnterpriseGroupDialogFragment {
            val fragment = InviteToEnterpriseGroupDialogFragment()
            // saveArguments comes from the base class and packs the invite data into the bundle
            // this fragment is given.
            val arguments = saveArguments(inviteData)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tv_join_code.setOnClickListener {
            dismissAllowingStateLoss()
            EnterpriseGroupJoinCodeDialogFragment.newInstance(inviteData).showOnResume(activity)
        }
        tv_copy_join_link.setOnClickListener {
            dismissAllowingStateLoss()
            // A missing invite data or link copies an empty string rather than skipping the copy,
            // and the success toast appears either way.
            Util.copyText(activity, null, inviteData?.joinLink ?: "")
            ToastUtil.showShort(R.string.copy_success)
        }
        // Only when join settings are allowed does the row react to taps and show the current
        // mode; otherwise the whole row is hidden.
        if (inviteData?.canJoinSetting == true) {
            cl_join_settings.setOnClickListener {
                dismissAllowingStateLoss()
                EnterpriseGroupJoinSettingsDialogFragment
                    .newInstance(inviteData, "invite")
                    .showOnResume(activity)
            }
            // A locked group shows the join-settings label, while false or null shows the
            // automatic-join label.
            tv_join_settings_selected_option.text = if (inviteData?.isLocked == true)
                getString(R.string.org_group_join_settings_label)
            else
                getString(R.string.org_group_join_settings_automatically_label)
        } else {
            cl_join_settings.visibility = View.GONE
        }
    }
}
