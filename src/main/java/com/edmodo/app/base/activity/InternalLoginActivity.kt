/*
 * Gives activities lazily created Google, Office and Edmodo login helpers and routes activity
 * results and saved state only to the helpers that exist. Logout cancels the tour, clears the
 * sessions, then opens the auth screen as a fresh task.
 */
package com.edmodo.app.base.activity

import android.content.Intent
import android.os.Bundle
import com.edmodo.app.page.auth.AuthActivity
import com.edmodo.app.page.auth.login.EdmodoLogin
import com.edmodo.app.page.auth.login.GoogleLogin
import com.edmodo.app.page.auth.login.OfficeLogin
import com.edmodo.app.page.launch.navigation.tour.TourStepController
import com.edmodo.app.util.ActivityUtil

abstract class InternalLoginActivity : InternalHideKeyboardActivity() {
    private val googleLoginLazy = lazy { GoogleLogin.create(this) }
    val googleLogin: GoogleLogin by googleLoginLazy
    private val officeLoginLazy = lazy { OfficeLogin.create(this) }
    val officeLogin: OfficeLogin by officeLoginLazy
    private val edmodoLoginLazy = lazy { EdmodoLogin.create(this) }
    val edmodoLogin: EdmodoLogin by edmodoLoginLazy

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The isInitialized checks keep an unused helper from being created just to see a result.
        // Google is asked first, and a true answer from either helper ends the method without
        // calling super.
        if ((googleLoginLazy.isInitialized() && googleLogin.onActivityResult(
                requestCode,
                resultCode,
                data
            )) ||
            (officeLoginLazy.isInitialized() && officeLogin.onActivityResult(
                requestCode,
                resultCode,
                data
            ))
        ) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (googleLoginLazy.isInitialized()) {
            googleLogin.onSaveInstanceState(outState)
        }
        if (officeLoginLazy.isInitialized()) {
            officeLogin.onSaveInstanceState(outState)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Reading googleLogin here creates the helper if needed, so a flow saved under this key is
        // restored even when this new instance had not yet built the helper.
        if (savedInstanceState.containsKey("google_login_flow")) {
            googleLogin.onRestoreInstanceState(savedInstanceState)
        }
        if (savedInstanceState.containsKey("office_login_flow")) {
            officeLogin.onRestoreInstanceState(savedInstanceState)
        }
        super.onRestoreInstanceState(savedInstanceState)
    }


    /**
     * Touches only the Edmodo and Google helpers, creating them if they do not exist yet.
     */
    open fun cleanSession() {
        edmodoLogin.logout()
        googleLogin.logoutGoogle()
    }

    open fun logout() {
        TourStepController.cancelTour()
        cleanSession()

        showLoginActivity()
    }

    open fun showLoginActivity() {
        val intent = AuthActivity.createIntent()
        // Clearing the task leaves the auth screen as the only activity, and finish closes this
        // one as well.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        ActivityUtil.startActivity(this, intent)
        finish()
    }
}
