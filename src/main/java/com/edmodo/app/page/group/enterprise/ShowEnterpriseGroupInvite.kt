/*
 * Refreshes the group header, the member-status views and the options menu. Then it shows the
 * invite dialog, but only for a newly created enterprise group.
 */
package com.edmodo.app.page.group.enterprise

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.page.group.isEnterpriseGroup

internal suspend fun EnterpriseGroupDetailActivity.showEnterpriseGroupInvite() {
    setupGroupHeadInfo()
    setupWithMemberStatus()
    invalidateOptionsMenu()
    // If group is null, joinCode and isLocked fall back to enterpriseGroup. When both are missing,
    // they become empty and true, and groupId becomes 0.
    if (mIsEnterpriseGroupCreated && isEnterpriseGroup(group)) {
        // Right after creating an enterprise group, offer to invite members
        InviteToEnterpriseGroupDialogFragment.newInstance(EnterpriseGroupInviteData(
                joinCode = group?.code ?: enterpriseGroup?.code.orEmpty(),
                joinLink = AppSettings.current.urlGroupInvitePrefix + group?.code,
                groupId = group?.id ?: 0L,
                isLocked = group?.isLocked ?: enterpriseGroup?.isLocked ?: true,
                canJoinSetting = true))
            .showOnResume(this)
    }
}
