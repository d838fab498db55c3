/*
 * Hosts EditLocationFragment as the main content of a screen that shows a back button and the
 * location settings title. createIntent builds the explicit intent that opens this screen from any
 * Context.
 */
package com.edmodo.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.base.BaseActivity
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.showBackButton

class EditLocationActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, EditLocationActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
        setTitle(getString(R.string.settings_location))
    }

    override fun createMainContentFragment(): Fragment = EditLocationFragment.newInstance()

}
