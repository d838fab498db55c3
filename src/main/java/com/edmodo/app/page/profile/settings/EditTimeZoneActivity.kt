/*
 * Shows EditTimeZoneFragment as the main content, with a back button and the time-zone title.
 */
package com.edmodo.app.page.profile.settings

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.androidlibrary.R

class EditTimeZoneActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showBackButton()
        setTitle(getString(R.string.settings_time_zone))
    }

    override fun createMainContentFragment(): Fragment {
        return EditTimeZoneFragment.newInstance()
    }

    companion object {

        fun createIntent(): Intent {
            // Built from the application instance, so no activity context is needed to create it.
            return Intent(Edmodo.getInstance(), EditTimeZoneActivity::class.java)

        }
    }
}
