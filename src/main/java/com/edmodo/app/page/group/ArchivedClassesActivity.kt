/*
 * Hosts ArchivedClassesFragment as the screen's main content and shows a back button. Callers open
 * it through createIntent, which builds an explicit intent using Edmodo.getInstance() as the
 * context.
 */
package com.edmodo.app.page.group

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton

class ArchivedClassesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        return ArchivedClassesFragment()
    }

    companion object {
        fun createIntent(): Intent {
            return Intent(Edmodo.getInstance(), ArchivedClassesActivity::class.java)
        }
    }
}
