/*
 * Hosts ArchivedGroupsFragment as the main content with a back button shown. createIntent builds
 * the explicit intent that other screens use to open it, with Edmodo.getInstance() as the context.
 */
package com.edmodo.app.page.group

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton

class ArchivedGroupsActivity: BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        return ArchivedGroupsFragment()
    }

    companion object {
        fun createIntent(): Intent {
            return Intent(
                    Edmodo.getInstance(),
                    ArchivedGroupsActivity::class.java)
        }
    }
}
