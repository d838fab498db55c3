/*
 * Hosts the profile-URL editing screen. It supplies EditProfileUrlFragment as its main content,
 * and onCreate adds a back button and the profile URL title.
 */
package com.edmodo.app.page.profile.settings

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity

class EditProfileUrlActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
        title = getString(R.string.settings_profile_url)
    }

    override fun createMainContentFragment(): Fragment {
        return EditProfileUrlFragment.newInstance()
    }

    companion object {
        fun createIntent(): Intent {
            return Intent(Edmodo.getInstance(), EditProfileUrlActivity::class.java)
        }
    }
}
