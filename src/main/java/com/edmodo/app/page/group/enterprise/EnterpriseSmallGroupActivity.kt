/*
 * Hosts the small groups list of an enterprise group inside the enterprise sub-menu frame. The
 * list is the shared SmallGroupsFragment, built from the group and membership that createIntent
 * stored with CacheHelper. The screen is titled with the small groups string.
 */
package com.edmodo.app.page.group.enterprise

import android.content.Intent
import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.group.fragment.SmallGroupsFragment
import com.edmodo.library.util.cache.CacheHelper

import kotlin.jvm.JvmStatic

/**
 * Activity to display enterprise group small groups.
 */
class EnterpriseSmallGroupActivity : BaseEnterpriseSubMenuActivity() {

    override fun createMainContentFragment(): Fragment {
        // The base result is discarded in favour of the shared SmallGroupsFragment.
        super.createMainContentFragment()
        return SmallGroupsFragment.newInstance(group, groupMembership)
    }

    override fun getMainTitle(): String {
        return getString(R.string.small_groups)
    }

    companion object {

        @JvmStatic
        fun createIntent(group: Group?, groupMembership: GroupMembership?): Intent {
            // Group and membership are stored under the same "group" and "group_membership" keys
            // as the other enterprise sub-menu activities.
            return Intent(Edmodo.getInstance(), EnterpriseSmallGroupActivity::class.java).apply {
                CacheHelper.putParcelCache(this, this, "group", group)
                CacheHelper.putParcelCache(this, this, "group_membership", groupMembership)
            }
        }
    }
}
