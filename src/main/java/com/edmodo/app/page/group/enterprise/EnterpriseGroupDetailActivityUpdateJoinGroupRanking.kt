/*
 * Sends ranking 1 with a true flag for the membership through OneAPI.
 */
package com.edmodo.app.page.group.enterprise

import com.edmodo.app.model.network.OneAPI

internal suspend fun applyJoinGroupRanking(membershipId: Long) {
    OneAPI.group.updateMembershipRanking(membershipId, 1, true)
}
