/*
 * Opens the location settings screen: a BaseActivity that shows a back button, sets the location
 * title, and hosts a new EditLocationFragment as its main content.
 */
package com.edmodo.app.page.profile.settings

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton

class EditLocationActivity : BaseActivity() {

    companion object {

        /**
         * Creates the intent that opens the edit location activity.
         *
         * @return the intent for editing the user location
         */
        @JvmStatic
        fun createIntent(): Intent {
            // Built from the application instance rather than from a caller's context, so it takes
            // no arguments.
            return Intent(Edmodo.getInstance(), EditLocationActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showBackButton()
        setTitle(getString(R.string.settings_location))
    }

    override fun createMainContentFragment(): Fragment? {
        return EditLocationFragment.newInstance()
    }
}
