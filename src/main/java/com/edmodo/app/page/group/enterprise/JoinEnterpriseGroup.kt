package com.edmodo.app.page.group.enterprise

import android.content.Intent
import androidx.appcompat.widget.AppCompatButton
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.withIO

/**
 * Joins with the access code on the IO dispatcher. The wait indicator is hidden in finally, so it
 * goes away on success, on a null membership and on a thrown error alike.
 */
suspend fun EnterpriseGroupDetailActivity.joinEnterpriseGroup(accessCode: String) {
    // Set up member account information based on the type from server.
    try {
        val membership = withIO {
            OneAPI.group.joinGroup(Session.getCurrentUserId(), accessCode)
        }
        // TYPE_PENDING_MEMBER is the one branch that only records the status and sets result 516.
        // The join events, button disabling and reload happen only for other non-null memberships.
        if (membership?.type == GroupMembership.TYPE_PENDING_MEMBER) {
            // Join request is pending.
            enterpriseGroup?.membershipStatus = membership.typeString
            setupWithMemberStatus()
            val intent = Intent().apply {
                putExtra("enterprise_group", enterpriseGroup)
            }
            setResult(516, intent)
        } else if (membership != null) {
            // Update the group data object.
            enterpriseGroup?.membershipStatus = membership.typeString
            EventBusUtil.post(SubscribeEvent.ClassesChanged())
            EventBusUtil.post(SubscribeEvent.EnterpriseGroupJoinedChanged(enterpriseGroup))
            findViewById<AppCompatButton>(R.id.btn_join)?.apply {
                isEnabled=false
            }
            requestGroupAndMemberShip()

            updateJoinGroupRanking(membership.id)
        }

    } finally {
        // Runs even when the request throws. The exception still propagates to the caller.
        ActivityExtension.hideWaitIndicator(this)
    }
}
