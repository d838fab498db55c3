/*
 * Screen that lets a user pick a permission for a group member by hosting SelectPermissionFragment
 * behind a back button. createIntent puts the group membership and the current user's Role into
 * the intent as parcelable extras. createMainContentFragment reads them back under the same keys
 * and passes both, possibly null, to the fragment.
 */
package com.edmodo.app.page.group

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.page.group.role.Role

class SelectPermissionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
    }

    override fun createMainContentFragment(): Fragment {
        // Keys must match createIntent; either value is null if the caller passed null.
        val groupMembership = intent.getParcelableExtra<GroupMembership>("group_membership")
        val currentUserRole = intent.getParcelableExtra<Role>("group_current_user_role")
        return SelectPermissionFragment.newInstance(
                groupMembership,
                currentUserRole
        )
    }

    companion object {
        fun createIntent(
                groupMembership: GroupMembership?,
                currentUserRole: Role?
                         ): Intent {
            // Built on the application instance rather than a calling activity, so callers need no
            // context of their own.
            val intent = Intent(Edmodo.getInstance(), SelectPermissionActivity::class.java)
            intent.putExtra("group_membership", groupMembership)
            intent.putExtra("group_current_user_role", currentUserRole)
            return intent
        }
    }
}
