/*
 * Starts loads for the membership list, the group and, for admins only, pending memberships, all
 * at once. Only after all three have started does it await them, so the requests overlap. It then
 * stores each result on the activity and refreshes the member count on the UI.
 */
package com.edmodo.app.page.group.enterprise

import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.withUI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

class GroupMemberChangeLoader(private val activity: EnterpriseGroupDetailActivity) {

    suspend fun CoroutineScope.run() {
        val membershipListDef = asyncIO {
            activity.loadMembershipList()
        }

        val groupDef = asyncIO {
            activity.loadGroup()
        }

        // Pending memberships are only requested for group admins
        val pendingMembershipListDef: Deferred<PageResult<*>?>? = if (activity.groupMembership?.isAdmin != true) {
            null
        } else {
            asyncIO {
                activity.loadPendingMembershipList()
            }
        }

        // Null page data leaves membershipList null, and null entries are dropped.
        activity.membershipList = membershipListDef.await()?.data?.filterNotNull()
        activity.group = groupDef.await()

        // Only NetworkError is caught here, so a failed pending request gives 0 while other
        // exceptions propagate.
        activity.pendingMemberCount = try {
            pendingMembershipListDef?.await()?.total ?: 0
        } catch (e: NetworkError) {
            LogUtil.e(e) { "pending membership request failed" }
            0
        }
        withUI {
            activity.updateGroupMemberNumber()
        }
    }
}
