/*
 * Accepts a group invitation described by intent extras and then opens the detail screen for the
 * group that was joined. onCreate first checks whether the invitation email is the signed-in
 * user's primary or secondary email. If it is neither, a dialog offers to log out. If it matches,
 * a cancellable wait indicator covers the network steps: accept the invitation, look up an
 * existing membership, fall back to a pending request, and navigate using whichever was found. The
 * finally block finishes the activity whether or not those calls succeed, and showLoginActivity
 * reuses the stored email to prefill sign-in.
 */
package com.edmodo.app.page.group

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseLoginActivity
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.getPendingMemberships
import com.edmodo.app.page.auth.AuthActivity
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class GroupInvitationActivity : BaseLoginActivity() {
    private var email: String? = null
    private var groupCode: String? = null
    /**
     * getLongExtra returns 0 when the extra is absent, so a missing id reaches
     * updateGroupInvitation as 0.
     */
    private var groupInvitationId: Long = 0L

    override fun getLayoutResource(): Int = R.layout.blank_fragment_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        email = intent.getStringExtra(EXTRA_EMAIL)
        groupCode = intent.getStringExtra(EXTRA_GROUP_CODE)
        groupInvitationId = intent.getLongExtra(EXTRA_ID, 0)

        launchUI {
            // Runs on the IO dispatcher because it reads Session. With no email extra, email is
            // null, so unless Session also returns null for both addresses the mismatch dialog is
            // shown.
            if (withIO { email != Session.getCurrentUserEmail() && email != Session.getCurrentUserSecondaryEmail() }) {
                // The invitation is for another account
                AlertDialogFactory.showGroupInvitationDialog(
                    this@GroupInvitationActivity,
                    email,
                    { dialog, which ->
                        this@GroupInvitationActivity.logout()
                        // Logs out first, so the user can then sign in with the invited account.
                        dialog.dismiss()
                        this@GroupInvitationActivity.finish()
                    },
                    { dialog, which ->
                        // Cancel
                        dialog.dismiss()
                        this@GroupInvitationActivity.finish()
                    }
                )
                // Skips acceptance entirely; the activity stays open until a dialog button
                // finishes it.
                return@launchUI
            }
            // Cancelling the indicator hides it and finishes the activity without waiting for the
            // network calls.
            this@GroupInvitationActivity.showWaitIndicator(
                true,
                onCancelListener = DialogInterface.OnCancelListener { dialog ->
                    this@GroupInvitationActivity.hideWaitIndicator()
                    this@GroupInvitationActivity.finish()
                }
            )

            // The outer try/finally hides the indicator and finishes even when an exception other
            // than NetworkError escapes.
            try {
                try {
                    val invitation =
                        withIO { OneAPI.service.updateGroupInvitation(groupInvitationId, true) }
                    // A null result means the accept call returned nothing, so the user gets the
                    // failure toast and the finally block closes the screen.
                    if (invitation == null) {
                        ToastUtil.showLong(R.string.join_group_failed)
                    } else {
                        val membership = withIO {
                            var pendingMembership = null as GroupMembership?

                            // Check if already a member
                            try {
                                // Requests page 1 with perPage 1, so only the first membership
                                // record is examined. A NetworkError here is swallowed so the
                                // pending-request lookup can still run.
                                val response = OneAPI.service.getGroupMemberships(
                                    1,
                                    invitation.userId,
                                    invitation.groupId.toString(),
                                    perPage = 1
                                )

                                if (response != null && response.data != null
                                    && response.data!!.size > 0
                                ) {
                                    pendingMembership = response.data!!.get(0)
                                }
                            } catch (networkError: NetworkError) {
                            }

                            // Check if request already exists for the group
                            if (pendingMembership == null) {
                                // Queried only when no membership was found. A failure leaves
                                // pendingMembership null instead of aborting the accept flow.
                                try {
                                    val response = OneAPI.service.getPendingMemberships(
                                        invitation.groupId,
                                        invitation.userId,
                                        1,
                                        1
                                    )

                                    if (response != null && response.data != null
                                        && response.data!!.size > 0
                                    ) {
                                        pendingMembership = response.data!!.get(0)
                                    }
                                } catch (networkError: NetworkError) {
                                }
                            }
                            pendingMembership
                        }

                        // If both lookups come back empty, nothing is opened and the activity just
                        // finishes.
                        if (membership != null) {
                            // The welcome toast needs both full membership and a non-empty name. A
                            // pending request still navigates, but without a toast.
                            if (membership.isGroupMember()) {
                                if (!membership.name.isNullOrEmpty()) {
                                    ToastUtil.showShort(
                                        R.string.you_are_now_part_of_x,
                                        membership.name
                                    )
                                }
                            }

                            ActivityUtil.startActivity(
                                this@GroupInvitationActivity,
                                dispatchGroupClassDetailIntent(
                                    this@GroupInvitationActivity,
                                    obtainMainType(membership),
                                    invitation.groupId,
                                    membership
                                )
                            )
                        }
                    }
                } catch (networkError: NetworkError) {
                    // Only NetworkErrors from updateGroupInvitation reach this handler, because
                    // the two lookups catch their own.
                    NetworkErrorHandler.showToast(networkError)
                }
            } finally {
                this@GroupInvitationActivity.hideWaitIndicator()
                finish()
            }
        }
    }

    /**
     * Opens authentication on the sign-in fragment, passing the invitation email as
     * "default_email" when one was supplied.
     */
    override fun showLoginActivity() {
        val loginIntent = AuthActivity.createIntent(AuthActivity.FIRST_FRAGMENT_IS_SIGN_IN)

        if (email != null) {
            loginIntent.putExtra("default_email", email)
        }

        startActivity(loginIntent)
    }

    companion object {
        private const val EXTRA_EMAIL: String = "email"
        private const val EXTRA_GROUP_CODE: String = "group_code"
        private const val EXTRA_ID: String = "id"

        /**
         * Builds the intent from the application instance, using the same extra keys that onCreate
         * reads back.
         */
        @JvmStatic
        fun createIntent(groupInvitationId: Long, email: String?, groupCode: String?): Intent {
            val intent = Intent(Edmodo.getInstance(), GroupInvitationActivity::class.java)
            intent.putExtra(EXTRA_EMAIL, email)
            intent.putExtra(EXTRA_GROUP_CODE, groupCode)
            intent.putExtra(EXTRA_ID, groupInvitationId)
            return intent
        }
    }
}
