/*
 * Base activity for screens that sign users in: it holds Google, Office and Edmodo login helpers,
 * each created on first use. Activity results go to the Google helper and then the Office helper,
 * and the first that reports handling stops the chain. Both helpers save and restore their state
 * alongside the activity. Logout cancels the tour, clears the session and restarts at the auth
 * screen.
 */
package com.edmodo.app.base

import android.content.Intent
import android.os.Bundle
import com.edmodo.app.page.auth.AuthActivity
import com.edmodo.app.page.auth.login.EdmodoLogin
import com.edmodo.app.page.auth.login.GoogleLogin
import com.edmodo.app.page.auth.login.OfficeLogin
import com.edmodo.app.page.launch.navigation.tour.TourStepController
import com.edmodo.app.util.ActivityUtil

abstract class BaseLoginActivity : BaseActivity() {
    val googleLogin by lazy { GoogleLogin.create(this) }
    val officeLogin by lazy { OfficeLogin.create(this) }
    val edmodoLogin by lazy { EdmodoLogin.create(this) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reading the lazy property creates the helper here if it did not exist yet.
        if (googleLogin.onActivityResult(requestCode, resultCode, data)) {
            return
        }
        if (officeLogin.onActivityResult(requestCode, resultCode, data)) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        googleLogin.onSaveInstanceState(outState)
        officeLogin.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        googleLogin.onRestoreInstanceState(savedInstanceState)
        officeLogin.onRestoreInstanceState(savedInstanceState)
        super.onRestoreInstanceState(savedInstanceState)
    }

    fun cleanSession() {
        searchRecentSuggestions.clearHistory()
        // The tracker's user id is reset to "0" so later events are no longer tied to the
        // signed-out user.
        tracker.setUserId("0")
        edmodoLogin.logout()
        googleLogin.logoutGoogle()
    }

    open fun logout() {
        TourStepController.cancelTour()
        cleanSession()
        showLoginActivity()
    }

    protected open fun showLoginActivity() {
        val intent = AuthActivity.createIntent()
        // CLEAR_TASK with NEW_TASK empties the current task, so Back cannot return to signed-in
        // screens.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        ActivityUtil.startActivity(this, intent)
        this.finish()
    }
}
