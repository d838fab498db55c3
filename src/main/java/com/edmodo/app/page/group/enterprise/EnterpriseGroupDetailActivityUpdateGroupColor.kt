/*
 * Updates a membership's color inside withIO, then stores the returned membership on the activity
 * and shows a success toast only when a membership came back and orClassRes gives a nonzero
 * resource.
 */
package com.edmodo.app.page.group.enterprise

import com.edmodo.androidlibrary.R
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.kotlin.withIO

internal suspend fun EnterpriseGroupDetailActivity.applyGroupColorUpdate(id: Long, colorName: String) {
    val membership = withIO {
        updateMembershipColor(id, colorName)
    }
    if (membership != null) {
        groupMembership = membership
        val resId = group?.orClassRes(R.string.update_group_success, 0) ?: 0
        if (resId != 0) {
            ToastUtil.showShort(resId)
        }
    }
}
