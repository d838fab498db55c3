/*
 * Loads an enterprise group's data for EnterpriseGroupDetailActivity by starting the needed
 * requests concurrently on IO and storing each awaited result in the activity's fields. After
 * these are set, it shows the invite view on the UI thread. Any other failure shows the error view
 * and is rethrown.
 */
package com.edmodo.app.page.group.enterprise

import com.edmodo.app.model.network.NetworkError
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.withUI
import java.util.concurrent.CancellationException

internal suspend fun EnterpriseGroupDetailActivity.requestGroupAndMemberShipCoroutine() {
    try {
        // Non-members of an already loaded group skip the four member-only requests, so those
        // fields become null and the counts become zero.
        val needsMemberDetails = (isGroupMember() || (enterpriseGroup == null))

        // Parallel fetches; only the group itself is always requested
        val membershipDeferred = if (needsMemberDetails) asyncIO { loadMembership() } else null
        val groupDeferred = asyncIO { loadGroup() }
        val membershipListDeferred = if (needsMemberDetails) asyncIO { loadMembershipList() } else null
        val timelineListDeferred = if (needsMemberDetails) asyncIO { loadTimelineList() } else null
        val pendingCountDeferred = if (needsMemberDetails) asyncIO { loadPendingMembershipList() } else null

        groupMembership = membershipDeferred?.await()?.data?.firstOrNull()
        group = groupDeferred.await()
        membershipList = membershipListDeferred?.await()?.data?.filterNotNull()

        // A network error on the due count is logged and falls back to zero
        try {
            dueCountStreamItem.upcoming = timelineListDeferred?.await()?.total ?: 0
        } catch (e: NetworkError) {
            LogUtil.e(e) { "Failed to Get Due Stream." }
            dueCountStreamItem.upcoming = 0
        }

        // Only a NetworkError is absorbed here; any other exception goes to the outer handler.
        pendingMemberCount = try {
            pendingCountDeferred?.await()?.total ?: 0
        } catch (e: NetworkError) {
            LogUtil.e(e) { "Failed to Load Pending Group Enrollment Count." }
            0
        }

        withUI { showEnterpriseGroupInvite() }
    } catch (e: Exception) {
        // Cancellation is rethrown before the error view is shown, so a cancelled load shows
        // nothing.
        if (e is CancellationException) throw e
        withUI { showErrorView() }
        throw e
    }
}
