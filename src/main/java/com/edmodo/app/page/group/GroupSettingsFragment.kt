/*
 * Backs a group settings screen: it picks a settings adapter from the current user's role in the
 * group, checks edits when the submit menu item is tapped, and sends them as either a plain group
 * update or an open-group update. The mShouldUpdate flag is set by onGroupUpdated, kept across
 * recreation through the saved-state bundle, and combined with the owner adapter's institution
 * status to decide whether anything needs sending. Archive, delete and withdraw each run one
 * network request, or two for withdraw, whose success callback sets a distinct result code on the
 * fragment and then finishes it. Group edits and code changes report back with code 506 and an
 * intent holding the group.
 */
package com.edmodo.app.page.group

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.groups.InstitutionGroupSimple
import com.edmodo.app.model.datastructure.recipients.EnterpriseGroup
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.delete.DeleteGroupMembershipRequest
import com.edmodo.app.model.network.delete.DeleteGroupRequest
import com.edmodo.app.model.network.get.GetGroupMembershipRequest
import com.edmodo.app.model.network.put.ArchiveGroupRequest
import com.edmodo.app.model.network.put.UpdateGroupRequest
import com.edmodo.app.model.network.put.UpdateOpenGroupRequest
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.group.fragment.BaseGroupEditingFragment
import com.edmodo.app.page.group.permission.GroupUserPermissionManager
import com.edmodo.app.page.group.view.BaseGroupSettingsAdapter
import com.edmodo.app.page.group.view.GroupInstitutionLevelView
import com.edmodo.app.page.group.view.GroupSettingsMemberAdapter
import com.edmodo.app.page.group.view.GroupSettingsOwnerAdapter
import com.edmodo.app.page.group.view.GroupSettingsSmallGroupAdapter
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.isEnterpriseOrgAdmin
import com.edmodo.app.util.isEnterpriseUser
import com.edmodo.app.util.toInstitutionType
import com.edmodo.app.util.NetworkErrorUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments

class GroupSettingsFragment : BaseGroupEditingFragment() {

    /**
     * Becomes true once onGroupUpdated is called and is only read by shouldUpdateGroup; it is
     * saved under "update" so a pending edit is not lost when the fragment is recreated.
     */
    private var mShouldUpdate = false

    /**
     * Stays null unless the host context implements the listener interface; it is passed only to
     * GroupSettingsOwnerAdapter.
     */
    private var institutionLevelListener: GroupInstitutionLevelView.OnGroupInstitutionLevelListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is GroupInstitutionLevelView.OnGroupInstitutionLevelListener) {
            institutionLevelListener = context
        }
    }

    /**
     * Returns null whenever the adapter is not a GroupSettingsOwnerAdapter, so member and
     * small-group screens never report institution changes.
     */
    private fun getGroupInstitutionStatus() = (mAdapter as? GroupSettingsOwnerAdapter)?.institutionStatus

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Only admins get the submit menu, so updateGroup is reachable from the menu for admins
        // only.
        if (mGroupMembership?.isAdmin == true) {
            inflater.inflate(R.menu.group_setting_fragment_menu, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Validation in updateGroup runs even when shouldUpdateGroup() is false, so invalid input
        // still shows a toast when nothing has changed.
        return if (item.itemId == R.id.menu_submit) {
            updateGroup(shouldUpdateGroup())
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onGroupUpdated() {
        mShouldUpdate = true
    }

    /**
     * Reports the changed group to the caller at once with code 506, but unlike an update it
     * leaves the fragment open.
     */
    override fun onGroupCodeChange(group: Group?) {
        mGroup = group
        val intent = Intent().apply {
            putExtra("group", mGroup)
        }
        FragmentExtension.setResult(this, 506, intent)
    }

    override fun onArchiveGroupButtonClick() {
        AlertDialogFactory.showArchiveGroupDialog(activity, mGroup,
                DialogInterface.OnClickListener { _, _ -> archiveGroup() })
    }

    override fun onDeleteGroupButtonClick() {
        AlertDialogFactory.showDeleteGroupDialog(activity, mGroup,
                DialogInterface.OnClickListener { _, _ -> deleteGroup() })

    }

    override fun onWithdrawFromGroupButtonClick() {
        // Withdrawal needs the membership id, so the membership is fetched first; a null group
        // sends id 0.
        val request = GetGroupMembershipRequest(Session.getCurrentUserId(), mGroup?.id
                ?: 0, object : NetworkCallback<MutableList<GroupMembership>>() {
            override fun onSuccess(result: MutableList<GroupMembership>?) {
                // Only the first membership is used; a null or empty result reaches
                // withdrawFromGroup as null, which sends nothing and shows no message.
                withdrawFromGroup(result?.getOrNull(0))
            }

            override fun onError(error: NetworkError) {
                ToastUtil.showShort(orClassRes(R.string.withdraw_group_error))
                LogUtil.e(error, { "Error getting group membership." })
            }
        })
        request.addToQueue(this)
    }

    private fun shouldUpdateGroup(): Boolean {
        // For example, an admin who made no edits (mShouldUpdate false) but is the owner and
        // changed the institution on the owner adapter still gets true here.
        return mGroupMembership?.isAdmin == true && (mShouldUpdate || shouldUpdateInstitution())
    }

    private fun shouldUpdateInstitution(): Boolean {
        return mGroupMembership?.isOwner == true && mAdapter is GroupSettingsOwnerAdapter
                && getGroupInstitutionStatus()?.hasChanged() == true
    }

    /**
     * A null new type always fails. With type "public" and institution id 0, an enterprise org
     * admin passes, while any other user fails because a non-zero institution id is required.
     */
    private fun isGroupTypeValid(status: GroupInstitutionLevelView.GroupInstitutionLevelStatus): Boolean {
        return status.newInstitutionType != null && with(status) {
            if (isEnterpriseOrgAdmin()) newInstitutionId != 0L || newInstitutionType == "public"
            else newInstitutionId != 0L
        }
    }

    /**
     * Checks run in order: name, then description for new-version or enterprise groups, then
     * institution choice. Each failure shows a toast and returns before shouldUpdate is looked at.
     */
    private fun updateGroup(shouldUpdate: Boolean) {
        val groupName = mGroup?.name
        if (groupName.isNullOrEmpty()) {
            ToastUtil.showShort(R.string.please_enter_a_name)
            return
        }

        val groupMainType = obtainMainType(mGroup)

        // Both conditions must hold: an enterprise user editing a group whose main type is one of
        // these two strings; anything else goes through requestUpdateGroup.
        val isEnterpriseGroup = isEnterpriseUser() && groupMainType in arrayOf(
                "main_type_enterprise_group", "main_type_private_group")

        if (mGroup?.isNewGroupVersion == true || isEnterpriseGroup) {
            val description = mGroup?.description
            if (description.isNullOrBlank()) {
                ToastUtil.showShort(R.string.description_cannot_be_blank)
                return
            }
        }

        val status = getGroupInstitutionStatus()
        if (status?.isPublicOptionEnable() == true && !isGroupTypeValid(status)) {
            ToastUtil.showShort(R.string.enterprise_toast_who_can_find)
            return
        }

        // Reached only once every check has passed; with nothing to send, it returns quietly and
        // the screen stays open.
        if (!shouldUpdate) return

        if (isEnterpriseGroup) {
            requestUpdateOpenGroup()
        } else {
            requestUpdateGroup()
        }
    }

    /**
     * The flag travels in the result intent next to the group; requestUpdateOpenGroup passes true
     * only after it has opened a new detail screen.
     */
    private fun setUpdateResultAndFinish(changeMainType: Boolean) {
        ToastUtil.showLong(orClassRes(R.string.update_group_success), mGroup?.name)
        val intent = Intent().apply {
            putExtra("group", mGroup)
            putExtra("should_finish_when_result", changeMainType)
        }
        FragmentExtension.setResult(this, 506, intent)
        FragmentExtension.finish(this)
    }

    private fun requestUpdateGroup() {
        val request = UpdateGroupRequest(mGroup, object : NetworkCallback<Group>() {
            override fun onSuccess(result: Group?) {
                // The server's group replaces the local one before the result is built, so the
                // caller receives the returned version, which may be null.
                mGroup = result
                setUpdateResultAndFinish(false)
            }

            override fun onError(error: NetworkError) {
                ToastUtil.showLong(orClassRes(R.string.update_group_error), mGroup?.name)
                LogUtil.e(error, { "Error updating group." })
            }
        })
        request.addToQueue(this)
    }

    private fun requestUpdateOpenGroup() {
        // Without the owner adapter's status, no open-group request is sent and the screen
        // finishes at once as if the update succeeded.
        val status = getGroupInstitutionStatus() ?: run {
            setUpdateResultAndFinish(false)
            return
        }
        var groupId: String? = null
        var institutionId = 0L
        // When the public option is off, the request carries a null type and institution id 0.
        if (status.isPublicOptionEnable()) {
            groupId = toInstitutionType(status.newInstitutionType)
            institutionId = status.newInstitutionId
        }
        val request = UpdateOpenGroupRequest(mGroup, groupId, institutionId,
                object : NetworkCallback<EnterpriseGroup>() {
                    override fun onSuccess(result: EnterpriseGroup?) {
                        // Only the listing from the response is copied into the local group, with
                        // null entries dropped; every other field stays as edited locally.
                        mGroup?.groupListing = result?.groupListing?.filterNotNull()

                        // The response arrives asynchronously, so isAdded guards the use of
                        // activity. On a main-type change, it opens the detail screen for the new
                        // type with group id 0 if the group is null, then finishes with the flag
                        // set.
                        if (status.hasGroupMainTypeChanged() && status.newGroupMainType != null && isAdded) {
                            ActivityUtil.startActivity(
                                    activity, dispatchGroupClassDetailIntent(activity, status.newGroupMainType
                                    ?: "", mGroup?.id ?: 0))
                            setUpdateResultAndFinish(true)
                        } else {
                            setUpdateResultAndFinish(false)
                        }
                    }

                    override fun onError(error: NetworkError) {
                        ToastUtil.showLong(orClassRes(R.string.update_group_error), mGroup?.name)
                        LogUtil.e(error, { "Error updating group." })
                    }
                })
        request.addToQueue(this)
    }

    override fun getTitle(): String {
        val group = mGroup
        // A null group gives an empty title; small groups use a separate string, and both ids pass
        // through the group's orClassRes.
        return when {
            group == null -> {
                ""
            }
            group.isSmallGroup -> {
                getString(group.orClassRes(R.string.small_group_settings))
            }
            else ->
                getString(group.orClassRes(R.string.group_settings))
        }
    }

    /**
     * Falls back to the given id unchanged when there is no group.
     */
    private fun orClassRes(res: Int): Int {
        return mGroup?.orClassRes(res) ?: res
    }

    override fun createAdapter(): BaseGroupSettingsAdapter {
        // Role is null when the membership or its user is null, and that case falls through to the
        // member adapter.
        val role = mGroupMembership?.run {
            user?.let { GroupUserPermissionManager.parseRole(it.userTypeString, typeString) }
        }
        return when {
            // Owners and co-teachers get an editable adapter. Small groups get one without the
            // institution listener, so only non-small groups expose institution status to
            // shouldUpdateInstitution and requestUpdateOpenGroup.
            GroupUserPermissionManager.isOwner(role) || GroupUserPermissionManager.isCoTeacher(role) -> {
                if (mGroup?.isSmallGroup == true) {
                    GroupSettingsSmallGroupAdapter(mGroup, role, this)
                } else {
                    GroupSettingsOwnerAdapter(mGroup, mGroupMetadata, role, this, institutionLevelListener)
                }
            }
            else -> {
                GroupSettingsMemberAdapter(mGroup, this)
            }
        }
    }

    private fun archiveGroup() {
        // The success toast reads mGroup's name before the server result replaces it; the result
        // carries code 502 with no intent.
        val request = ArchiveGroupRequest(mGroup?.id
                ?: 0, true, object : NetworkCallback<Group>() {
            override fun onSuccess(result: Group?) {
                ToastUtil.showLong(orClassRes(R.string.group_has_been_archived), mGroup?.name)
                mGroup = result
                FragmentExtension.setResult(this@GroupSettingsFragment, 502)
                FragmentExtension.finish(this@GroupSettingsFragment)
            }

            override fun onError(error: NetworkError) {
                ToastUtil.showLong(orClassRes(R.string.archive_group_error), mGroup?.name)
                LogUtil.e(error, { "Failed to archive group." })
            }
        })
        request.addToQueue(this)
    }

    private fun deleteGroup() {
        // The response body is Void; on success only the code 503 is returned.
        val request = DeleteGroupRequest(mGroup?.id ?: 0, object : NetworkCallback<Void>() {
            override fun onSuccess(result: Void?) {
                ToastUtil.showLong(orClassRes(R.string.group_has_been_deleted), mGroup?.name)
                FragmentExtension.setResult(this@GroupSettingsFragment, 503)
                FragmentExtension.finish(this@GroupSettingsFragment)
            }

            override fun onError(error: NetworkError) {
                LogUtil.e(error, { "Failed to delete group." })
                val errors = NetworkErrorUtil.getErrors(error)
                // One specific server error text gets its own toast; null, empty or any other
                // errors get the generic delete error.
                when {
                    errors.isNullOrEmpty() -> {
                        ToastUtil.showLong(orClassRes(R.string.delete_group_error), mGroup?.name)
                    }
                    errors!!.contains("User under an Organization can delete class when Org Admin approved") -> {
                        ToastUtil.showShort(R.string.user_cannot_delete_class)
                    }
                    else -> {
                        ToastUtil.showLong(orClassRes(R.string.delete_group_error), mGroup?.name)
                    }
                }

            }
        })
        request.addToQueue(this)
    }

    private fun withdrawFromGroup(membership: GroupMembership?) {
        // A null membership means no request is sent.
        membership?.let {
            val request = DeleteGroupMembershipRequest(membership.id, object : NetworkCallback<Void>() {
                override fun onSuccess(result: Void?) {
                    ToastUtil.showShort(orClassRes(R.string.withdraw_group_success))
                    FragmentExtension.setResult(this@GroupSettingsFragment, 507)
                    FragmentExtension.finish(this@GroupSettingsFragment)
                }

                override fun onError(error: NetworkError) {
                    ToastUtil.showShort(orClassRes(R.string.withdraw_group_error))
                    LogUtil.e(error, { "Error withdrawing from group." })
                }
            })
            request.addToQueue(this)
        }
    }

    /**
     * Pushes an institution picked elsewhere into the owner adapter; a null selection or any other
     * adapter is ignored.
     */
    fun setPublicInstitution(groupSimple: InstitutionGroupSimple?) {
        val adapter = mAdapter
        if (groupSimple != null && adapter is GroupSettingsOwnerAdapter) {
            adapter.apply {
                updateInstitutionInfo(groupSimple.institutionId, groupSimple.institutionName)
                // Position of the institution info row
                notifyItemChanged(10)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.run {
            mShouldUpdate = getBoolean("update")
        }
        // Needed for onCreateOptionsMenu to be called at all.
        setHasOptionsMenu(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("update", mShouldUpdate)
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * Group and membership are stored as parcelables under "group" and "group_membership";
         * either may be null.
         */
        fun newInstance(group: Group?, groupMembership: GroupMembership?): GroupSettingsFragment {
            return GroupSettingsFragment().applyArguments {
                putParcelable("group", group)
                putParcelable("group_membership", groupMembership)
            }
        }
    }
}
