/*
 * Builds the intent that opens a user's connection list, carrying the user id and the connection
 * count as extras, and on creation hands them to ConnectionListFragment as the main content.
 */
package com.edmodo.app.page.profile.teacher

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton

class ConnectionListActivity : BaseActivity() {
    companion object {
        private const val KEY_NUM_OF_CONNECTIONS = "num_of_connections"

        @JvmStatic
        fun createIntent(userId: Long, numOfConnections: Int): Intent {
            val intent = Intent(Edmodo.getInstance(), ConnectionListActivity::class.java)
            // The "user_id" literal must match the key read in createMainContentFragment.
            intent.putExtra("user_id", userId)
            intent.putExtra(KEY_NUM_OF_CONNECTIONS, numOfConnections)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        // Extras that are missing default to 0.
        val userId = intent.getLongExtra("user_id", 0)
        val numOfConnections = intent.getIntExtra(KEY_NUM_OF_CONNECTIONS, 0)
        return ConnectionListFragment.newInstance(userId, numOfConnections)
    }
}
