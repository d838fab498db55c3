/*
 * Opens the planner settings screen: createIntent stores group memberships and custom classes
 * under fixed extra keys, createMainContentFragment reads them back to build
 * PlannerSettingsFragment, and back presses reach that fragment first.
 */
package com.edmodo.app.page.todo.task

import com.edmodo.app.base.showBackButton
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.planner.CustomClass

class PlannerSettingsActivity : BaseActivity() {

    override fun createMainContentFragment(): Fragment {
        // Keys must match those written in createIntent; an absent extra reads as null and is
        // passed on as is.
        val groups = intent.getParcelableArrayListExtra<GroupMembership>("group_membership_list")
        val customClasses = intent.getParcelableArrayListExtra<CustomClass>("custom_class_list")
        return PlannerSettingsFragment.newInstance(groups, customClasses)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.showBackButton()
    }

    override fun onBackPressed() {
        // Let the settings fragment react before the activity closes.
        val mainFragment = mainContentFragment
        if (mainFragment is PlannerSettingsFragment) {
            mainFragment.onBackPressed()
        }
        // Runs whether or not the fragment was notified, so the fragment's handling never stops
        // the activity closing.
        super.onBackPressed()
    }

    companion object {
        fun createIntent(groups: List<GroupMembership>?, customClasses: List<CustomClass>?): Intent {
            return Intent(Edmodo.getInstance(), PlannerSettingsActivity::class.java).apply {
                // filterNotNullTo copies only non-null entries into a new ArrayList, so [a, null,
                // b] becomes [a, b]; a null list stays null.
                putParcelableArrayListExtra("group_membership_list", groups?.filterNotNullTo(ArrayList()))
                putParcelableArrayListExtra("custom_class_list", customClasses?.filterNotNullTo(ArrayList()))
            }
        }
    }
}
