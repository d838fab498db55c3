/*
 * Hosts the phone-number editing screen. It supplies EditPhoneNumberFragment as its main content,
 * and onCreate adds a back button and the phone number title.
 */
package com.edmodo.app.page.profile.settings

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity

class EditPhoneNumberActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
        title = getString(R.string.phone_number)
    }

    override fun createMainContentFragment(): Fragment {
        return EditPhoneNumberFragment.newInstance()
    }

    companion object {
        @JvmStatic
        fun createIntent() = Intent(Edmodo.getInstance(), EditPhoneNumberActivity::class.java)
    }
}
