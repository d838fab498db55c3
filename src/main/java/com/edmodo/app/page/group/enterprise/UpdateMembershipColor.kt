/*
 * Sends a membership color change to the group service, keyed by the membership id.
 */
package com.edmodo.app.page.group.enterprise

import com.edmodo.app.model.network.OneAPI

internal suspend fun updateMembershipColor(groupMembershipId: Long, colorName: String) =
    OneAPI.group.updateMembershipColor(groupMembershipId, colorName)
