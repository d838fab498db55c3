/*
 * Hosts an enterprise group's member list and can switch to a member admin page in the same
 * content area. The member fragment calls this activity through
 * BaseEnterpriseGroupMemberFragment.Callback: onGoToAdminPage pushes the admin fragment, and
 * onGoToMemberPage pops it off again. createIntent passes the group and membership through
 * CacheHelper, not as plain extras.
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
 * Activity to display enterprise group member.
 */
class EnterpriseGroupMemberActivity : BaseEnterpriseSubMenuActivity(), BaseEnterpriseGroupMemberFragment.Callback {

    override fun createMainContentFragment(): Fragment {
        // The base result is discarded; the member fragment is built from the activity's group and
        // groupMembership.
        super.createMainContentFragment()
        return EnterpriseGroupMemberFragment.newInstance(group, groupMembership)
    }

    /**
     * The admin page goes on top of the member page, so Back or its own back button returns to it.
     */
    override fun onGoToAdminPage() {
        replaceMainContentFragment(EnterpriseGroupMemberAdminFragment.newInstance(group, groupMembership), shouldAddToBackStack = true)
    }

    override fun onGoToMemberPage() {
        // Removes the admin fragment that onGoToAdminPage added to the back stack, so the member
        // list shows again.
        supportFragmentManager.popBackStack()
    }

    override fun getMainTitle(): String {
        return getString(R.string.members)
    }

    companion object {

        @JvmStatic
        fun createIntent(group: Group?, groupMembership: GroupMembership?): Intent {
            // The intent is built with the application instance as its context; both the group and
            // the membership may be null.
            return Intent(Edmodo.getInstance(), EnterpriseGroupMemberActivity::class.java).apply {
                CacheHelper.putParcelCache(this, this, "group", group)
                CacheHelper.putParcelCache(this, this, "group_membership", groupMembership)
            }
        }
    }
}
