/*
 * Builds the Intent that opens a group-creation screen, either CreateGroupActivity or
 * CreateEnterpriseGroupActivity. createGroupIntent is the only public entry point: it picks a
 * screen from the user type and two global checks, then hands off to one of two private builders.
 * Both builders attach the same three extras under the same keys, so either screen gets identical
 * inputs.
 */
package com.edmodo.app.page.group

import android.content.Context
import android.content.Intent

import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.group.enterprise.CreateEnterpriseGroupActivity
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.isEnterpriseUser

fun createGroupIntent(context: Context?,
                      groupUserType: Int,
                      creatingFirstGroup: Boolean,
                      trackAnalytics: Boolean): Intent {
    return when (groupUserType) {
        Group.GROUP_USER_TYPE_TEACHER -> {
            // Only teacher-type requests can reach the enterprise screen, and only when both
            // checks pass; isEnterpriseUser() is evaluated first, so the AB test is not queried
            // for other users.
            if (isEnterpriseUser() && ABTestUtils.isOpenGroupEnable()) {
                createNewGroupIntent(context, groupUserType, creatingFirstGroup, trackAnalytics)
            } else {
                createOldGroupIntent(context, groupUserType, creatingFirstGroup, trackAnalytics)
            }
        }
        else -> {
            createOldGroupIntent(context, groupUserType, creatingFirstGroup, trackAnalytics)
        }
    }
}


private fun createOldGroupIntent(context: Context?,
                                 groupUserType: Int,
                                 creatingFirstGroup: Boolean,
                                 trackAnalytics: Boolean): Intent {
    val intent = Intent(context, CreateGroupActivity::class.java)
    intent.putExtra("group_user_type", groupUserType)
    intent.putExtra("creating_first_group", creatingFirstGroup)
    intent.putExtra("track_analytics", trackAnalytics)

    return intent
}

private fun createNewGroupIntent(context: Context?,
                                 groupUserType: Int,
                                 creatingFirstGroup: Boolean,
                                 trackAnalytics: Boolean): Intent {
    val intent = Intent(context, CreateEnterpriseGroupActivity::class.java)
    intent.putExtra("group_user_type", groupUserType)
    intent.putExtra("creating_first_group", creatingFirstGroup)
    intent.putExtra("track_analytics", trackAnalytics)

    return intent
}
