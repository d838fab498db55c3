/*
 * Hosts the full-name editing screen. It shows a back button, uses a fixed string resource as the
 * window title, and fills its main content with EditFullNameFragment.
 */
package com.edmodo.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.base.BaseActivity
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.ActivityExtension

/**
 * Activity used for editing user full name.
 */
class EditFullNameActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityExtension.showBackButton(this)

        // Unlike the email screen, the title comes from resources and never from the Intent.
        title = getString(R.string.settings_full_name)
    }

    override fun createMainContentFragment(): Fragment? {
        return EditFullNameFragment.newInstance()
    }

    companion object {
        /**
         * No extras are added, so every launch opens the same screen.
         */
        fun createIntent(context: Context?): Intent {
            return Intent(context, EditFullNameActivity::class.java)
        }
    }
}
