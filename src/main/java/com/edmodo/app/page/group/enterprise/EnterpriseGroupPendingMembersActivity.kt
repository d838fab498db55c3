/*
 * Hosts the pending join requests screen of an enterprise group, titled "member requests".
 * createIntent stores the group and membership with CacheHelper under the same keys as the other
 * enterprise sub-menu activities. The content fragment is built from the membership alone.
 */
package com.edmodo.app.page.group.enterprise

import android.content.Intent
import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.library.util.cache.CacheHelper

import kotlin.jvm.JvmStatic

/**
 * Activity to display enterprise group pending members.
 */
class EnterpriseGroupPendingMembersActivity : BaseEnterpriseSubMenuActivity() {

    companion object {

        @JvmStatic
        fun createIntent(group: Group?, groupMembership: GroupMembership?): Intent {
            return Intent(Edmodo.getInstance(), EnterpriseGroupPendingMembersActivity::class.java).apply {
                // These keys match the ones used by EnterpriseGroupMemberActivity and
                // EnterpriseSmallGroupActivity.
                CacheHelper.putParcelCache(this, this, "group", group)
                CacheHelper.putParcelCache(this, this, "group_membership", groupMembership)
            }
        }
    }

    /**
     * The super result is discarded; this screen shows the enterprise pending member requests
     * fragment instead.
     */
    override fun createMainContentFragment(): Fragment {
        super.createMainContentFragment()
        // The group is not passed on; only groupMembership reaches the fragment.
        return EnterpriseGroupPendingMembersFragment.newInstance(groupMembership)
    }

    override fun getMainTitle(): String {
        return getString(R.string.member_requests)
    }
}
