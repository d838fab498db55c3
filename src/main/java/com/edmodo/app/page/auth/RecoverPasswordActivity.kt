/*
 * Opens the password-recovery screen: the activity shows a back button and hosts a
 * RecoverPasswordFragment in the shared auth layout. Callers get the launching intent from
 * createIntent, which is built on the application instance rather than a caller's context.
 */
package com.edmodo.app.page.auth

import android.content.Intent
import android.os.Bundle

import androidx.annotation.LayoutRes

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.network.http.Guest

/**
 *
 * Single activity acts as a container which hosts [RecoverPasswordFragment]
 *
 */
@Guest
class RecoverPasswordActivity : BaseActivity() {

    @LayoutRes
    protected override fun getLayoutResource(): Int = R.layout.activity_auth

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    protected override fun createMainContentFragment(): RecoverPasswordFragment {
        return RecoverPasswordFragment.newInstance()
    }

    companion object {
        fun createIntent(): Intent {
            return Intent(Edmodo.getInstance(), RecoverPasswordActivity::class.java)
        }
    }
}
