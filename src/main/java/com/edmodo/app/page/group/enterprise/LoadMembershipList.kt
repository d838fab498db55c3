/*
 * Requests this group's memberships from the group service, seven per page.
 */
package com.edmodo.app.page.group.enterprise

import com.edmodo.app.model.network.OneAPI

internal suspend fun EnterpriseGroupDetailActivity.loadMembershipList() =
    OneAPI.group.getGroupMemberships(1, groupIds = groupId.toString(), perPage = 7)
