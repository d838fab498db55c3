/*
 * Hosts EmailVerificationCodeFragment with an empty title, passing it the email address that
 * createIntent stores under the "email" extra.
 */
package com.edmodo.app.page.profile.settings

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity

class EmailVerificationCodeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle("")
    }

    override fun createMainContentFragment(): Fragment {
        // A missing intent or extra becomes an empty string, so the fragment always receives a
        // non-null email.
        val email = intent?.getStringExtra("email") ?: ""

        return EmailVerificationCodeFragment.newInstance(email)
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_email_verification_code
    }

    companion object {
        fun createIntent(email: String): Intent {
            return Intent(Edmodo.getInstance(), EmailVerificationCodeActivity::class.java).apply {
                putExtra("email", email)
            }
        }
    }
}
