/*
 * Shows the pending member requests of one group by hosting GroupPendingMembersFragment, with the
 * toolbar and status bar tinted in the group's color. The GroupMembership arrives as a parcelable
 * extra from createIntent and is kept in mGroupMembership. It is saved in onSaveInstanceState and
 * restored in onCreate, so a recreated activity keeps the same group.
 */
package com.edmodo.app.page.group

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.util.StatusBarCompat
import com.edmodo.androidlibrary.R
import kotlin.jvm.JvmStatic

class GroupPendingMembersActivity : BaseActivity() {

    /**
     * Set in onCreate and handed to the fragment; null only if the caller passed null.
     */
    private var mGroupMembership: GroupMembership? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the field is already set if the base class builds the
        // main content fragment during that call. The saved state wins over the intent after
        // recreation.
        mGroupMembership = if (savedInstanceState == null) {
            intent.getParcelableExtra("group_membership")
        } else {
            savedInstanceState.getParcelable("group_membership")
        }
        super.onCreate(savedInstanceState)

        setTitle(R.string.member_requests)
        ActivityExtension.showBackButton(this)
        // Parses the group's hex color string into one color int used for both the toolbar and the
        // status bar.
        setStatusBarAndToolbarColor(Color.parseColor(mGroupMembership?.hexColor))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Same key as in onCreate, so the restore branch finds it.
        outState.putParcelable("group_membership", mGroupMembership)
        super.onSaveInstanceState(outState)
    }

    override fun createMainContentFragment(): Fragment {
        return GroupPendingMembersFragment.newInstance(mGroupMembership)
    }

    private fun setStatusBarAndToolbarColor(colorInt: Int) {
        setToolbarColor(colorInt)
        StatusBarCompat.setStatusBarStyle(this, colorInt, false)
    }

    companion object {
        @JvmStatic
        fun createIntent(groupMembership: GroupMembership?): Intent {
            val intent = Intent(Edmodo.getInstance(), GroupPendingMembersActivity::class.java)
            intent.putExtra("group_membership", groupMembership)
            return intent
        }
    }
}
