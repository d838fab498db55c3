/*
 * Shows EditFullNameFragment as the main content, with a back button and a fixed title from the
 * full-name string resource. createIntent adds no extras, because nothing here reads any from the
 * launching intent.
 */
package com.edmodo.app.page.profile.settings

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton

class EditFullNameActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showBackButton()

        title = getString(R.string.settings_full_name)
    }

    override fun createMainContentFragment(): Fragment {
        return EditFullNameFragment.newInstance()
    }

    companion object {
        fun createIntent(): Intent {
            return Intent(Edmodo.getInstance(), EditFullNameActivity::class.java)
        }
    }
}
