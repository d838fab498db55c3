/*
 * Shows one member's details in a group. The membership and the current user's Role come in as
 * Parcelable extras, and both are passed to GroupMemberDetailFragment. The title is the
 * capitalised localized name of the member's user type.
 */
package com.edmodo.app.page.group

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.page.group.fragment.GroupMemberDetailFragment
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.util.StringUtil

/**
 * Display the detail activity of the given [User].
 */
class GroupMemberDetailActivity : BaseActivity() {

  private var mGroupMembership: GroupMembership? = null
  private var mCurrentUserRole: Role? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    mGroupMembership = intent.getParcelableExtra("group_membership")
    mCurrentUserRole = intent.getParcelableExtra("group_current_user_role")
    // Both extras are read before super.onCreate, so the fields are already set for any base-class
    // setup that runs inside it.
    super.onCreate(savedInstanceState)
    ActivityExtension.showBackButton(this)
  }


  override fun onResume() {
    super.onResume()
    // The title changes only when the membership, user and userType are all present; otherwise the
    // current title stays.
    mGroupMembership?.user?.userType?.let {
      title = StringUtil.capitalize(User.getUserTypeLocalizedString(it))
    }
  }

  override fun createMainContentFragment(): Fragment? {
    return GroupMemberDetailFragment.newInstance(
        groupMembership = mGroupMembership,
        currentUserRole = mCurrentUserRole)
  }

  companion object {

    /**
     * These keys must match the ones read in onCreate; either argument may be null.
     */
    fun createIntent(groupMembership: GroupMembership?, currentUserRole: Role?): Intent {
      val intent = Intent(Edmodo.getInstance(), GroupMemberDetailActivity::class.java)
      intent.putExtra("group_membership", groupMembership)
      intent.putExtra("group_current_user_role", currentUserRole)
      return intent
    }
  }

}
