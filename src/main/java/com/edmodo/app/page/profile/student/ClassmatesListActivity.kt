/*
 * Shows the classmates list for the user whose id is passed in the launch intent. createIntent
 * puts the id under EXTRA_USER_ID, and createMainContentFragment reads it back to build the list
 * fragment.
 */
package com.edmodo.app.page.profile.student

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity

class ClassmatesListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityExtension.showBackButton(this)
    }

    override fun createMainContentFragment(): Fragment? {
        // A missing extra yields 0L, which is passed to the fragment unchanged.
        val userId = intent.getLongExtra(
            EXTRA_USER_ID,
            0L
        )

        return ClassmatesListFragment.newInstance(userId)
    }

    companion object {
        private const val EXTRA_USER_ID = "user_id"

        @JvmStatic
        fun createIntent(userId: Long): Intent {
            val intent = Intent(Edmodo.getInstance(), ClassmatesListActivity::class.java)
            intent.putExtra(EXTRA_USER_ID, userId)

            return intent
        }
    }
}
