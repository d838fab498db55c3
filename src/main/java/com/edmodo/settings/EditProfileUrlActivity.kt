/*
 * Hosts the profile URL editing screen with a back button and a title taken from the android
 * library's strings. It overrides createMainContentFragment to supply a new
 * EditProfileUrlFragment. createIntent builds the intent that opens this screen.
 */
package com.edmodo.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.app.base.BaseActivity
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.showBackButton

class EditProfileUrlActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showBackButton()
        title = getString(R.string.settings_profile_url)
    }

    override fun createMainContentFragment(): Fragment = EditProfileUrlFragment.newInstance()

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, EditProfileUrlActivity::class.java)
        }
    }
}
