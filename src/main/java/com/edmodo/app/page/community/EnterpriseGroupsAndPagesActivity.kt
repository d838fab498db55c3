package com.edmodo.app.page.community

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.showBackButton
import com.edmodo.app.base.BaseActivity

/**
 * An activity that shows all the enterprise groups or pages and following pages.
 */
class EnterpriseGroupsAndPagesActivity : BaseActivity() {

    /**
     * The intent uses the application context and sets no extras, so the activity needs no input.
     */
    companion object {

        /**
         * Creates an intent to start the activity.
         *
         * @return The intent to start the activity.
         */
        fun createIntent() = Intent(
                Edmodo.getInstance(),
                EnterpriseGroupsAndPagesActivity::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Add a back button
        showBackButton()
    }

    /**
     * Gives the base activity the tabbed fragment as its main content.
     */
    override fun createMainContentFragment(): Fragment {
        return EnterpriseGroupsAndPagesTabsFragment()
    }
}
