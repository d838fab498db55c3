package com.edmodo.app.page.profile

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton

/**
 * Activity for displaying a list of badges.
 */
class BadgeListActivity : BaseActivity() {

    companion object {
        /**
         * Create an intent with the basic arguments
         * @param userId the awardee id
         * @param badgeType the current badge type
         * @return an intent for launching the BadgeListActivity
         */
        @JvmStatic
        fun createIntent(userId: Long, badgeType: Int) =
                Intent(Edmodo.getInstance(), BadgeListActivity::class.java).apply {
                    putExtra("user_id", userId)
                    putExtra("type", badgeType)
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        // With no intent or no extra, both values fall back to 0, the same defaults the fragment
        // reads.
        val userId = intent?.getLongExtra("user_id", 0L) ?: 0L
        val badgeType = intent?.getIntExtra("type", 0) ?: 0

        // The extras are copied into fragment arguments so the fragment survives recreation
        // without the activity intent.
        return BadgeListFragment.newInstance(userId, badgeType)
    }
}
