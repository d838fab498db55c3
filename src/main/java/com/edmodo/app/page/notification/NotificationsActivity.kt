/*
 * Hosts the notifications tab fragment as this screen's main content and adds a back button and
 * the notifications menu. createIntent stores the sub-tab index under "sub_tab_id".
 * createMainContentFragment reads it back to choose the starting tab and uses 0 when the extra is
 * missing.
 */
package com.edmodo.app.page.notification

import android.content.Intent
import android.os.Bundle
import android.view.Menu

import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.page.notification.fragment.NotificationTabFragment

class NotificationsActivity : BaseActivity() {

    override fun createMainContentFragment(): Fragment {
        // This key must match the one written by createIntent.
        val subTabId = intent.getIntExtra("sub_tab_id", 0)
        return NotificationTabFragment.newInstance(subTabId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.notifications_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    companion object {

        /**
         * Built from the application instance, so callers do not need an Activity context.
         */
        fun createIntent(subTabId: Int): Intent = Intent(Edmodo.getInstance(),
                NotificationsActivity::class.java).apply {
            putExtra("sub_tab_id", subTabId)
        }
    }

}
