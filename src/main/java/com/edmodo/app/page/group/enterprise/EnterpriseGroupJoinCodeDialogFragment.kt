/*
 * Bottom sheet that shows the group's join code and lets the user copy it. It also moves between
 * the invite sheets: the back icon reopens InviteToEnterpriseGroupDialogFragment, and the join
 * settings row opens EnterpriseGroupJoinSettingsDialogFragment. Each move dismisses this sheet and
 * hands the same inviteData to the next one. The settings row appears only when canJoinSetting is
 * true, and its label reflects isLocked.
 */
package com.edmodo.app.page.group.enterprise

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.edmodo.androidlibrary.R
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.Util

class EnterpriseGroupJoinCodeDialogFragment : EnterpriseGroupInviteBaseDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.enterprise_group_join_code_dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // join code content
        view.findViewById<TextView>(R.id.tv_join_code_content).text = inviteData?.joinCode

        // icon
        requireView().findViewById<ImageView>(R.id.iv_join_code_back).setOnClickListener {
            // dismissAllowingStateLoss keeps a tap that comes after state was saved from throwing.
            // The next sheet is then passed to showOnResume.
            dismissAllowingStateLoss()
            InviteToEnterpriseGroupDialogFragment.newInstance(inviteData).showOnResume(activity)
        }

        requireView().findViewById<ImageView>(R.id.iv_copy_code).setOnClickListener {
            // Copying and the toast are skipped once the fragment has no activity. A missing code
            // copies an empty string.
            if (activity != null) {
                Util.copyText(activity, null, inviteData?.joinCode ?: "")

                ToastUtil.showShort(R.string.copy_success)
            }
        }

        // join settings options
        if (inviteData?.canJoinSetting == true) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_join_settings).setOnClickListener {
                dismissAllowingStateLoss()
                EnterpriseGroupJoinSettingsDialogFragment.newInstance(
                        inviteData, "join_code"
                ).showOnResume(activity)
            }

            requireView().findViewById<TextView>(R.id.tv_join_settings_selected_option).text =
                    if (inviteData?.isLocked == true)
                        getString(R.string.org_group_join_settings_label)
                    else
                        getString(R.string.org_group_join_settings_automatically_label)

        } else {
            // Without permission the row is hidden, and no click listener is ever attached to it.
            requireView().findViewById<ConstraintLayout>(R.id.cl_join_settings).visibility = View.GONE
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(inviteData: EnterpriseGroupInviteData?): EnterpriseGroupJoinCodeDialogFragment {
            return EnterpriseGroupJoinCodeDialogFragment().apply {
                // Building the arguments with the base class's saveArguments means onCreate finds
                // the data under the shared key.
                arguments = saveArguments(inviteData)
            }
        }
    }
}
