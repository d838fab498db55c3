/*
 * Hosts ChangePhoneNumberFragment as the main content of a BaseActivity and hides the inherited
 * toolbar; callers get the launch intent from createIntent.
 */
package com.edmodo.app.page.auth

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity

class ChangePhoneNumberActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lookup is nullable, so a layout without R.id.toolbar is skipped instead of crashing.
        findViewById<Toolbar?>(R.id.toolbar)?.visibility = View.GONE
    }

    override fun createMainContentFragment(): Fragment = ChangePhoneNumberFragment()

    companion object {
        @JvmStatic
        fun createIntent(): Intent = Intent(Edmodo.getInstance(), ChangePhoneNumberActivity::class.java)
    }
}
