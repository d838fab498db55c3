/*
 * Lets the user choose whether people can join a group automatically or must be approved first,
 * and stores that choice as the group's lock state on the server. newInstance packs the invite
 * data and the name of the dialog that opened this one. onCreate reads that origin and the
 * starting lock state, and onViewCreated wires the back arrow and the two option rows. A click on
 * the row that isn't selected calls lockCode, which moves the checkmark at once and sends a
 * LockGroupRequest. On success the state is kept, a GroupLockChanged event is posted and the
 * opening dialog is shown again; on error the checkmark returns to the last confirmed state.
 */
package com.edmodo.app.page.group.enterprise

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.put.LockGroupRequest
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil

/**
 * Handle enterprise group join code settings.
 */
class EnterpriseGroupJoinSettingsDialogFragment : EnterpriseGroupInviteBaseDialogFragment() {

    companion object {

        /**
         * Key for the opening dialog's name, used both in the arguments and in the saved state.
         */
        const val ORG_GROUP_LAST_POPUP_DIALOG = "org_group_last_popup_dialog"
        /**
         * Only this value leads back to the join code dialog; any other value, null included,
         * leads to the invite dialog.
         */
        const val LAST_POPUP_DIALOG_JOIN_CODE = "join_code"
        const val LAST_POPUP_DIALOG_INVITE = "invite"

        /**
         * If lastPopupDialog is null, both the back arrow and a successful change reopen
         * InviteToEnterpriseGroupDialogFragment.
         */
        fun newInstance(inviteData: EnterpriseGroupInviteData?,
                        lastPopupDialog: String?): EnterpriseGroupJoinSettingsDialogFragment {
            return EnterpriseGroupJoinSettingsDialogFragment().apply {
                arguments = saveArguments(inviteData).apply {
                    putString(ORG_GROUP_LAST_POPUP_DIALOG, lastPopupDialog)
                }
            }
        }
    }

    /**
     * The last lock state the server confirmed, or the starting state; while a request runs, the
     * checkmark can show the other value.
     */
    private var mIsLocked: Boolean = false
    private var mLastPopupDialog: String? = null

    override fun getLayoutId() = R.layout.enterprise_group_join_settings_dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (savedInstanceState ?: arguments)?.let { bundle ->
            mLastPopupDialog = bundle.getString(ORG_GROUP_LAST_POPUP_DIALOG)
            // The lock state is never written to the bundle; it comes from inviteData and falls
            // back to false when inviteData is null.
            mIsLocked = inviteData?.isLocked ?: false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the opening dialog's name is saved; the lock state is taken from inviteData again
        // in onCreate.
        outState.putString(ORG_GROUP_LAST_POPUP_DIALOG, mLastPopupDialog)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The back arrow closes this dialog and then shows the dialog it came from, using the same
        // rule as the success path in lockCode.
        requireView().findViewById<ImageView>(R.id.iv_join_settings_back).setOnClickListener {
            dismissAllowingStateLoss()
            if (LAST_POPUP_DIALOG_JOIN_CODE == mLastPopupDialog) {
                EnterpriseGroupJoinCodeDialogFragment.newInstance(
                    inviteData = inviteData).showOnResume(activity)
            } else {
                InviteToEnterpriseGroupDialogFragment.newInstance(
                    inviteData = inviteData).showOnResume(activity)
            }
        }

        requireView().findViewById<TextView>(R.id.tv_auto_approved).setOnClickListener {
            // Clicking the option that is already selected sends no request.
            if (mIsLocked) {
                lockCode(false)
            }
        }

        requireView().findViewById<TextView>(R.id.tv_require_approved).setOnClickListener {
            if (!mIsLocked) {
                lockCode(true)
            }
        }

        updateLockedStatus(mIsLocked)
    }

    /**
     * Puts the end-side done drawable on exactly one of the two rows: "require approval" when
     * locked, "auto approve" otherwise.
     */
    private fun updateLockedStatus(isLocked: Boolean) {
        if (isLocked) {
            requireView().findViewById<TextView>(R.id.tv_require_approved)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_done_white_24dp, 0)
            requireView().findViewById<TextView>(R.id.tv_auto_approved)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            requireView().findViewById<TextView>(R.id.tv_require_approved)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            requireView().findViewById<TextView>(R.id.tv_auto_approved)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_done_white_24dp, 0)
        }
    }

    private fun lockCode(lock: Boolean) {
        // The checkmark changes before the request is sent; onError puts it back from mIsLocked.
        updateLockedStatus(lock)

        showWaitIndicator(false)

        // If inviteData is null, the request is sent with group id 0.
        LockGroupRequest(inviteData?.groupId ?: 0, lock, object : NetworkCallback<Group>() {
            override fun onSuccess(result: Group?) {
                hideWaitIndicator()

                // The state is kept only after the server confirms it, so a failed request leaves
                // mIsLocked unchanged.
                mIsLocked = lock
                // The shared inviteData is updated as well, so the dialog reopened below receives
                // the new lock state.
                inviteData?.isLocked = lock
                updateLockedStatus(mIsLocked)
                ToastUtil.showShort(if (lock)
                    R.string.lock_group_success else R.string.unlock_group_success)
                // Lets subscribers elsewhere react to the new lock state.
                EventBusUtil.post(SubscribeEvent.GroupLockChanged(lock))

                // Closes this dialog and reopens the one it came from, as the back arrow does.
                dismissAllowingStateLoss()
                if (LAST_POPUP_DIALOG_JOIN_CODE == mLastPopupDialog) {
                    EnterpriseGroupJoinCodeDialogFragment.newInstance(
                        inviteData = inviteData).showOnResume(activity)
                } else {
                    InviteToEnterpriseGroupDialogFragment.newInstance(
                        inviteData = inviteData).showOnResume(activity)
                }
            }

            override fun onError(error: NetworkError) {
                hideWaitIndicator()

                // Puts the checkmark back on the row for the last confirmed state; for example, a
                // failed lock when mIsLocked is false moves it back to "auto approve".
                updateLockedStatus(mIsLocked)
                if (lock) {
                    ToastUtil.showShort(R.string.lock_group_error)
                } else {
                    ToastUtil.showShort(R.string.unlock_group_error)
                }
                LogUtil.e(error) { "Error locking or unlocking group." }
            }
        }).addToQueue()
    }
}
