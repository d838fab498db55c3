/*
 * Hosts GroupListFragment as the main content, setting the back button and groups title on every
 * resume. createIntent builds its Intent on the application instance rather than a caller's
 * context.
 */
package com.edmodo.app.page.group

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity

/**
 * Display all groups of the current user
 */
class GroupListActivity : BaseActivity() {

    override fun onResume() {
        super.onResume()
        ActivityExtension.showBackButton(this)
        setTitle(R.string.groups)
    }

    override fun createMainContentFragment(): Fragment? {
        return GroupListFragment()
    }

    companion object {

        fun createIntent(): Intent {
            return Intent(Edmodo.getInstance(), GroupListActivity::class.java)
        }
    }
}
