/*
 * Hosts the phone number editing screen. onCreate shows a back button and sets the title.
 * createMainContentFragment supplies a new EditPhoneNumberFragment as the screen's content.
 * Callers open the screen with the intent built by createIntent.
 */
package com.edmodo.settings

import com.edmodo.app.page.profile.settings.EditPhoneNumberFragment
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.seltadex.edmodo.R

class EditPhoneNumberActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showBackButton()
        title = getString(R.string.phone_number)
    }

    override fun createMainContentFragment(): Fragment {
        return EditPhoneNumberFragment.newInstance()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, EditPhoneNumberActivity::class.java)
    }
}
