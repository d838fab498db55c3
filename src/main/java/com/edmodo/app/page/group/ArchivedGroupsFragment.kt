/*
 * Lists archived group memberships using BaseGroupsFragment's paging. getGroupPageResult fetches
 * each page, modifyData filters it down to archived groups, and tapping an entry offers to
 * unarchive it. It mirrors ArchivedClassesFragment but uses a fixed membership type, a different
 * layout and path, and applies no role check before showing the restore dialog.
 */
package com.edmodo.app.page.group

import android.content.DialogInterface
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.getArchivedGroupMemberships
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.group.fragment.BaseGroupsFragment

class ArchivedGroupsFragment: BaseGroupsFragment() {


    override fun getTitle(): String {
        return getString(R.string.archived_groups)
    }

    override fun getLayoutId(): Int {
        return R.layout.groups_fragment
    }

    override suspend fun getGroupPageResult(page: Int): PageResult<GroupMembership> {
        // The type is always "teacher", whatever the current user's role. The classes screen
        // instead picks the type by role.
        return OneAPI.group.getArchivedGroupMemberships(
                page,
                "teacher")
    }

    override suspend fun modifyData(
        data: List<GroupMembership>,
        preData: List<GroupMembership>,
        showingData: List<GroupMembership>,
        isCache: Boolean,
        page: Int
    ): List<GroupMembership> {
        var filterData: MutableList<GroupMembership> = ArrayList()
        // Only items with a non-null, archived group survive the filter. An empty input returns an
        // empty list.
        for (item in data) {
            var group = item.group
            if (group != null && group.isArchived) {
                filterData.add(item)
            }
        }
        return filterData
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_archived_groups)
    }

    /**
     * Any user can reach the unarchive dialog here. A membership whose group is null is ignored.
     */
    override fun onGroupClick(groupMembership: GroupMembership) {
        val group = groupMembership.group
        if (group != null) {
            AlertDialogFactory.showUnarchiveGroupDialog(activity,
                group,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        // The captured group's id is what gets restored once the dialog's listener
                        // fires.
                        unarchiveGroup(group.id)
                    }
                })
        }
    }

    override fun getPath(): String {
        return "groups/manage/archived"
    }

    override fun isNeedShowRestore(): Boolean {
        return true
    }
}
