/*
 * Requests pending memberships for groupId, sent as a string, with fixed arguments 1, 1.
 */
package com.edmodo.app.page.group.enterprise

import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.getPendingMemberships

fun EnterpriseGroupDetailActivity.loadPendingMemberships() =
    OneAPI.group.getPendingMemberships(
        groupId.toString(), 1, 1)
