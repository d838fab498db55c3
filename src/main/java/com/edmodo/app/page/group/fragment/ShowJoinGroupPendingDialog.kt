/*
 * Holds a membership and, when invoked with an activity, shows the pending-join dialog for that
 * membership's group.
 */
package com.edmodo.app.page.group.fragment

import androidx.fragment.app.FragmentActivity

import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.page.common.AlertDialogFactory

class ShowJoinGroupPendingDialog(private val groupMembership: GroupMembership) : ((FragmentActivity) -> Unit) {
    override fun invoke(activity: FragmentActivity) {
        AlertDialogFactory.showJoinGroupPendingDialog(activity, groupMembership.group)
    }
}
