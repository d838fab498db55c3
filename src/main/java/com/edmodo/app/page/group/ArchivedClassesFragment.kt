/*
 * Shows the current user's archived class memberships on top of BaseGroupsFragment's paged list.
 * Each page is fetched through getGroupPageResult, and modifyData then keeps only the entries
 * whose group is archived. When nothing is left, getNoDataString supplies the empty-state text.
 * For users who are not students, tapping a class opens a restore dialog, and confirming it calls
 * the base class's unarchiveGroup.
 */
package com.edmodo.app.page.group

import android.content.DialogInterface
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.getArchivedGroupMemberships
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.group.fragment.BaseGroupsFragment

class ArchivedClassesFragment : BaseGroupsFragment(){
    override fun getTitle(): String {
        return getString(R.string.archived_classes)
    }

    override fun getLayoutId(): Int {
        return R.layout.archieved_classes_fragment
    }

    override suspend fun getGroupPageResult(page: Int): PageResult<GroupMembership> {
        val getCallName = OneAPI.group
        // Teachers request memberships with type "student". For every other role, type stays null
        // and is passed to getArchivedGroupMemberships unchanged.
        var type: String? = null
        if (Session.isTeacher()) {
            type = "student"
        }
        return getCallName.getArchivedGroupMemberships(
            page,
            type
        )
    }

    override suspend fun modifyData(
        data: List<GroupMembership>,
        preData: List<GroupMembership>,
        showingData: List<GroupMembership>,
        isCache: Boolean,
        page: Int
    ): List<GroupMembership> {
        var filterData: MutableList<GroupMembership> = ArrayList()
        // Memberships with no group, or with a group not flagged archived, are dropped even if the
        // server returned them. For example, three items where one has a null group and one is
        // unarchived yield a one-item list. An empty page yields an empty list.
        for (item in data) {
            var group = item.group
            if (group != null && group.isArchived) {
                filterData.add(item)
            }
        }
        return filterData
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_archived_classes)
    }

    override fun onGroupClick(groupMembership: GroupMembership?) {
        // Students never get the dialog. A null membership or a membership without a group also
        // does nothing.
        if (Session.getCurrentUserType() != User.TYPE_STUDENT && groupMembership != null) {
            val group = groupMembership.group
            if (group != null) {
                AlertDialogFactory.showUnarchiveGroupDialog(
                    activity,
                    group, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            // unarchiveGroup runs only from the dialog's click listener, so
                            // restoring a class always goes through the dialog first.
                            unarchiveGroup(group.id)
                        }
                    })
            }
        }
    }

    override fun getPath(): String {
        return "classes/manage/archived"
    }

    override fun isNeedShowRestore(): Boolean {
        return true
    }

}
