/*
 * Shows one group member's details in a list and lets the viewer change the member's access, reset
 * a student's password, invite a parent or remove the member. onCreate restores the membership and
 * the viewer's role from saved state or arguments. onViewCreated then derives the member's role
 * and picks one of three adapters, which call back into the listener methods here. Access changes
 * go through a bottom sheet for enterprise groups and through SelectPermissionActivity otherwise.
 * Both paths reparse the member role, refresh the adapter and hand the updated membership back
 * with result code 510, while a successful removal returns 511 and finishes.
 */
package com.edmodo.app.page.group.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.delete.DeleteGroupMembershipRequest
import com.edmodo.app.model.network.put.UpdateGroupMembershipRequest
import com.edmodo.app.model.network.put.UpdatePasswordRequest
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.page.group.SelectPermissionActivity
import com.edmodo.app.page.group.isEnterpriseGroup
import com.edmodo.app.page.group.permission.GroupUserPermissionManager
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.page.group.view.BaseGroupMemberDetailAdapter
import com.edmodo.app.page.group.view.EnterpriseMemberDetailAdapter
import com.edmodo.app.page.group.view.StudentMemberDetailAdapter
import com.edmodo.app.page.group.view.TeacherMemberDetailAdapter
import com.edmodo.app.page.parents.InviteParentActivity
import com.edmodo.app.page.profile.ProfileActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.kotlin.applyArguments

/**
 * Serves as both the adapter's listener and the bottom sheet's listener, so every user action on
 * this screen ends in a method of this class.
 */
class GroupMemberDetailFragment : BaseFragment(),
    BaseGroupMemberDetailAdapter.BaseGroupMemberDetailAdapterListener,
    ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {
    /**
     * Null until onCreate reads it from a bundle; onActivityResult replaces it whole, while
     * onBottomSheetOptionSelected edits its type string in place.
     */
    private var mGroupMembership: GroupMembership? = null
    /**
     * The viewer's role, read from the bundle and never recomputed here; it gates which options
     * obtainOrgGroupOptions offers.
     */
    private var mCurrentUserRole: Role? = null
    /**
     * The displayed member's role, parsed again from the user type and membership type strings
     * each time the membership changes.
     */
    private var mCurrentMemberRole: Role? = null
    private var mAdapter: BaseGroupMemberDetailAdapter? = null

    override fun getLayoutId(): Int = R.layout.group_member_detail_fragment

    /**
     * Depends on onCreate having run first, since the membership and the viewer role both come
     * from the bundle read there.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val group = mGroupMembership?.group
        // Falls back to 0 when there is no membership or no group.
        val passedOrgGroupUserType = group?.groupUserTypeInt ?: 0
        val isEnterpriseMember = isEnterpriseGroup(group)
        val userTypeString = mGroupMembership?.userTypeString
        val groupMemberTypeString = mGroupMembership?.typeString

        //Member role is parsed from the member's user type and group membership type
        mCurrentMemberRole = GroupUserPermissionManager.parseRole(userTypeString, groupMemberTypeString)

        // User type 2 gets the student adapter
        mAdapter = if (mGroupMembership?.user != null && mGroupMembership?.user?.userType != User.TYPE_STUDENT) {
            if (isEnterpriseMember) {
                EnterpriseMemberDetailAdapter(
                    mCurrentUserRole, mCurrentMemberRole, passedOrgGroupUserType, this
                )
            } else {
                TeacherMemberDetailAdapter(
                    mCurrentUserRole, mCurrentMemberRole, passedOrgGroupUserType, this
                )
            }
        } else {
            StudentMemberDetailAdapter(
                mCurrentUserRole, mCurrentMemberRole, passedOrgGroupUserType, this
            )
        }

        val linearLayoutManager = LinearLayoutManager(activity)
        // Each lookup uses a safe call, so a layout without recycler_view leaves the list unset
        // instead of throwing.
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager =
            linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.addItemDecoration(
            EdmodoDividerItemDecoration(activity,
                linearLayoutManager.orientation)
        )
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 509, which onChangePermissionClick uses to start
        // SelectPermissionActivity, is handled here; any other code goes to the superclass.
        if (requestCode == 509) {
            if (resultCode == 510) {
                // The returned membership replaces the held one; when the extra is absent the
                // field becomes null and the role refresh below is skipped.
                mGroupMembership =
                    data?.getParcelableExtra("group_membership") as GroupMembership?

                //Update current member role and list
                if (mGroupMembership != null) {
                    mCurrentMemberRole = GroupUserPermissionManager.parseRole(
                        mGroupMembership?.userTypeString, mGroupMembership?.typeString
                    )
                    mAdapter?.updateCurrentMemberRole(mCurrentMemberRole)
                    mAdapter?.notifyDataSetChanged()
                }
                // Passes the same intent on with 510 so the host screen receives the updated
                // membership while this fragment stays open.
                setResult(510, data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Asserts non-null, so the adapter may only call this while a membership is held.
     */
    override fun getGroupMembership(): GroupMembership = mGroupMembership!!

    override fun onViewProfileClick(user: User) {
        ActivityUtil.startActivity(activity, ProfileActivity.createIntent(user.id))
    }

    /**
     * For enterprise groups the bottom sheet is shown only when obtainOrgGroupOptions returns at
     * least one option; other groups open SelectPermissionActivity with request code 509.
     */
    override fun onChangePermissionClick() {
        if (isEnterpriseGroup(mGroupMembership?.group)) {
            val options = obtainOrgGroupOptions()
            if (options.isNotEmpty()) {
                val bottomSheetFragment = ListSelectionBottomSheetFragment.newInstance(
                        getString(R.string.change_access_role), options
                )
                bottomSheetFragment.setListener(this)
                bottomSheetFragment.showOnResume(this)
            }
        } else {
            val intent = SelectPermissionActivity.createIntent(mGroupMembership, mCurrentUserRole)
            ActivityUtil.startActivityForResult(this, intent, 509)
        }
    }

    /**
     * Builds at most two options, one admin toggle and one posting option. For example, a viewer
     * who passes checkPermission for 512 sees remove-admin for a co-teacher member and set-admin
     * for a teacher member, because the co-teacher check comes first.
     */
    private fun obtainOrgGroupOptions(): ArrayList<BottomSheetOption> {
        val options = ArrayList<BottomSheetOption>()
        if (GroupUserPermissionManager.checkPermission(
                mCurrentUserRole, 512L
            )
        ) {
            if (GroupUserPermissionManager.isCoTeacher(mCurrentMemberRole)) {
                val title = getString(R.string.set_remove_admin)
                options.add(BottomSheetOption(MEMBER_PERMISSION_REMOVE_ADMIN, title))
            } else if (GroupUserPermissionManager.isTeacher(mCurrentMemberRole)) {
                val title = getString(R.string.set_admin)
                options.add(BottomSheetOption(MEMBER_PERMISSION_SET_ADMIN, title))
            }
        }
        // The read-only and allow-post options exclude each other. Read-only is offered when the
        // viewer passes 256 and the member passes 8589934592, and allow-post is tried with 128 and
        // 4294967296 only when that first pair fails.
        if (GroupUserPermissionManager.checkPermission(
                mCurrentUserRole, 256L
            ) && GroupUserPermissionManager.checkPermission(
                mCurrentMemberRole, 8589934592L
            )
        ) {
            val title = getString(R.string.set_read_only)
            options.add(BottomSheetOption(MEMBER_PERMISSION_READ_ONLY, title))
        } else if (GroupUserPermissionManager.checkPermission(
                mCurrentUserRole, 128L
            ) && GroupUserPermissionManager.checkPermission(
                mCurrentMemberRole, 4294967296L
            )
        ) {
            val title = getString(R.string.set_allow_member_post)
            options.add(BottomSheetOption(MEMBER_PERMISSION_ALLOW_POST, title))
        }
        return options
    }

    override fun onResetPasswordClick() {
        AlertDialogFactory.showResetPasswordDialog(activity,
            object : BaseAlertDialogFactory.AlertDialogWithEditTextListener {
                override fun onPositiveButtonClick(
                    dialog: DialogInterface, buttonId: Int, input: String?
                ) {
                    // The entered text goes to updateStudentPassword, which targets the
                    // membership's user id.
                    updateStudentPassword(input!!)
                }
            })
    }

    override fun onRemoveFromGroupClick() {
        AlertDialogFactory.showRemoveGroupMemberDialog(activity, mGroupMembership,
            DialogInterface.OnClickListener { dialog, which -> removeGroupMember() })

    }

    override fun onInviteParentClick() {
        // With no membership the invite targets id 0 and a null name.
        val invitationFor = mGroupMembership?.userId ?: 0L
        val invitationForName = mGroupMembership?.userName
        val intent = InviteParentActivity.createIntent(
                "organic", invitationFor,
                invitationForName
        )
        ActivityUtil.startActivity(activity, intent)
    }

    /**
     * The callback handles only success, by showing a toast; the request is queued with this
     * fragment passed to addToQueue.
     */
    private fun updateStudentPassword(password: String) {
        val request = UpdatePasswordRequest(
            mGroupMembership?.userId ?: 0L,
            password,
            object : NetworkCallback<Void>() {
                override fun onSuccess(response: Void?) {
                    ToastUtil.showShort(R.string.successfully_updated_students_password)
                }
            })
        request.addToQueue(this)
    }

    /**
     * On success the removed membership is returned with result code 511 and the screen finishes.
     */
    private fun removeGroupMember() {
        val request = DeleteGroupMembershipRequest(
            mGroupMembership?.id ?: 0L,
            object : NetworkCallback<Void>() {
                override fun onSuccess(response: Void?) {
                    val data = Intent()
                    data.putExtra("group_membership", mGroupMembership)
                    setResult(511, data)
                    finish()
                }
            })
        request.addToQueue(this)
    }

    /**
     * Maps the option id to a membership type. Set-admin gives co-teacher, allow-post and
     * remove-admin both give read-write member, and read-only gives read-only member; an unknown
     * id returns with nothing changed.
     */
    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        val oldTypeString = mGroupMembership?.typeString
        val groupMemberTypeInt = when (option.id) {
            MEMBER_PERMISSION_SET_ADMIN -> GroupMembership.TYPE_CO_TEACHER
            MEMBER_PERMISSION_ALLOW_POST, MEMBER_PERMISSION_REMOVE_ADMIN -> GroupMembership.TYPE_READ_WRITE_MEMBER
            MEMBER_PERMISSION_READ_ONLY -> GroupMembership.TYPE_READ_ONLY_MEMBER
            else -> return
        }

        // The type string is changed on the held object before the request is built, so the
        // request carries the new type; oldTypeString is kept so the change can be undone if the
        // request fails.
        mGroupMembership?.let { membership ->
            membership.typeString = GroupMembership.getTypeString(groupMemberTypeInt)
            showWaitIndicator(true)
            val request = UpdateGroupMembershipRequest(
                mGroupMembership,
                object : NetworkCallback<GroupMembership>() {
                    override fun onSuccess(response: GroupMembership?) {
                        hideWaitIndicator()
                        // The role is reparsed from the locally modified membership, not from the
                        // server response.
                        mCurrentMemberRole = GroupUserPermissionManager.parseRole(
                            mGroupMembership?.userTypeString, mGroupMembership?.typeString
                        )
                        mAdapter?.updateCurrentMemberRole(mCurrentMemberRole)
                        mAdapter?.notifyDataSetChanged()
                        val data = Intent()
                        data.putExtra("group_membership", mGroupMembership)
                        setResult(510, data)
                    }

                    override fun onError(error: NetworkError) {
                        hideWaitIndicator()
                        // Restores the previous type so local state matches what the server still
                        // holds; the role and adapter are only changed on success, so nothing else
                        // needs undoing.
                        mGroupMembership?.typeString = oldTypeString
                    }
                }
            )
            request.addToQueue(this)
        }
    }

    /**
     * Saved state takes precedence over the arguments, so a membership edited during this session
     * survives recreation instead of reverting to the one first passed in.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = savedInstanceState ?: arguments
        if (args != null) {
            mGroupMembership = args.getParcelable("group_membership")
            mCurrentUserRole = args.getParcelable("group_current_user_role")
        }
    }

    /**
     * Uses the same keys as newInstance so that onCreate can read either bundle the same way.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("group_membership", mGroupMembership)
        outState.putParcelable("group_current_user_role", mCurrentUserRole)
        super.onSaveInstanceState(outState)
    }

    companion object {
        
        /**
         * Option ids for the bottom sheet; onBottomSheetOptionSelected relies only on them being
         * distinct.
         */
        private const val MEMBER_PERMISSION_SET_ADMIN = 0
        private const val MEMBER_PERMISSION_REMOVE_ADMIN = 2
        private const val MEMBER_PERMISSION_ALLOW_POST = 1
        private const val MEMBER_PERMISSION_READ_ONLY = 3

        @JvmStatic
        fun newInstance(groupMembership: GroupMembership?, currentUserRole: Role?) =
                GroupMemberDetailFragment().applyArguments {
                    putParcelable("group_membership", groupMembership)
                    putParcelable("group_current_user_role", currentUserRole)
                }
    }
}
