/*
 * Hosts the invite-to-group fragment under a close icon and a fixed title. It passes along the
 * group id, institution name and group level type carried in the launch intent that createIntent
 * builds.
 */
package com.edmodo.app.page.group.enterprise

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity

class EnterpriseInviteToGroupActivity : BaseSingleFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this, com.edmodo.androidlibrary.R.drawable.svg_ic_close_black)
        setTitle(com.edmodo.androidlibrary.R.string.org_group_invite_to_group)
    }

    override fun createMainContentFragment(): Fragment {
        // These keys must match those written in createIntent; a missing id reads as 0 and a
        // missing level type as private_type, while the institution name may stay null.
        val groupId = intent.getLongExtra("group_id", 0L)
        val institutionName = intent.getStringExtra("institution_name")
        val groupLevelType =
            intent.getStringExtra("group_level_type")
                ?: "private_type"
        return EnterpriseInviteToGroupFragment.newInstance(
            groupId,
            institutionName,
            groupLevelType
        )
    }

    companion object {
        @JvmStatic
        fun createIntent(
            groupId: Long,
            institutionName: String?,
            groupLevelType: String
        ): Intent {
            // Built on the object from Edmodo.getInstance() rather than a caller's context, so
            // callers need no activity of their own to create it.
            val intent = Intent(Edmodo.getInstance(), EnterpriseInviteToGroupActivity::class.java)
            intent.putExtra("group_id", groupId)
            intent.putExtra("institution_name", institutionName)
            intent.putExtra("group_level_type", groupLevelType)
            return intent
        }
    }
}
