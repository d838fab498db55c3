/*
 * Hosts EditTimeZoneFragment as its main content with a back button and the time zone title, and
 * createIntent builds the explicit intent that opens it.
 */
package com.edmodo.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton

class EditTimeZoneActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showBackButton()
        title = getString(com.edmodo.androidlibrary.R.string.settings_time_zone)
    }

    /**
     * Supplies a new fragment instance on each call.
     */
    override fun createMainContentFragment(): Fragment {
        return EditTimeZoneFragment.newInstance()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, EditTimeZoneActivity::class.java)
        }
    }

}
