/*
 * Hosts the birthday editing screen: it shows a back button, sets the window title by user type,
 * and fills its main content with EditBirthdayFragment, which does the actual loading, picking and
 * saving.
 */
package com.edmodo.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.app.base.BaseActivity
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.Session
import com.edmodo.app.base.ActivityExtension

/**
 * Activity used for editing user birthday.
 */
class EditBirthdayActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityExtension.showBackButton(this)

        // The title is chosen the same way as the fragment's heading, so teacher accounts see the
        // birth-year wording.
        title = if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
            getString(R.string.settings_birth_year)
        } else {
            getString(R.string.settings_birthday)
        }
    }

    override fun createMainContentFragment(): Fragment? {
        return EditBirthdayFragment.newInstance()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context?): Intent? {
            // The context is passed straight to the Intent constructor, and no extras are added.
            return Intent(context, EditBirthdayActivity::class.java)
        }
    }
}
