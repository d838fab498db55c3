/*
 * Queries this group's pending memberships through the group service extension, passing 1 for both
 * numeric arguments.
 */
package com.edmodo.app.page.group.enterprise

import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.getPendingMemberships

internal suspend fun EnterpriseGroupDetailActivity.loadPendingMembershipList() =
    OneAPI.group.getPendingMemberships(groupId.toString(), 1, 1)
