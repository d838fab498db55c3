/*
 * Hosts the "what's due" screen for an optional group: the group comes from saved state or the
 * launch extras, is kept across recreation under the "group" key, and is passed to the tab
 * fragment that forms the main content.
 */
package com.edmodo.app.page.todo.assignment

import com.edmodo.app.base.showBackButton
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.recipients.Group

class AssignmentCenterActivity : BaseActivity() {

    private var mGroup: Group? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state takes priority over the launch extras, so a recreated activity keeps the
        // group it already had.
        val bundle = savedInstanceState ?: intent?.extras
        bundle?.run { mGroup = getParcelable("group") }
        // The group is assigned before super.onCreate, so base-class creation already sees it.
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("group", mGroup)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        this.showBackButton()
        setTitle(R.string.whats_due)
    }

    override fun createMainContentFragment(): Fragment {
        return AssignmentCenterTabFragment.newInstance(mGroup)
    }

    companion object {
        fun createIntent(group: Group?): Intent {
            return Intent(Edmodo.getInstance(), AssignmentCenterActivity::class.java).apply {
                putExtra("group", group)
            }
        }
    }
}
