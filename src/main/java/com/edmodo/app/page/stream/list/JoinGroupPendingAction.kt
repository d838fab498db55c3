/*
 * Stores a group membership and, when invoked with an activity, shows the pending-join dialog for
 * that membership's group.
 */
package com.edmodo.app.page.stream.list

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.page.common.AlertDialogFactory

/**
 * Implements the function type, so it can be passed wherever a (FragmentActivity) -> Unit is
 * expected.
 */
internal class JoinGroupPendingAction(private val groupMembership: GroupMembership) :
    (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        // FragmentActivity extends Activity, so this cast always succeeds.
        AlertDialogFactory.showJoinGroupPendingDialog(activity as Activity, groupMembership.group)
    }
}
