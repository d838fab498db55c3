/*
 * Base activity that owns a GoogleLogin helper, routes the Google sign-in result to it, and
 * performs logout. googleLogin is assigned in onCreate, so onActivityResult and logout rely on
 * onCreate having run first. Logout clears local session data and registrations, then replaces the
 * whole task with the auth screen.
 */
package com.edmodo.androidlibrary

import com.edmodo.app.base.BaseActivity

import android.content.Intent
import android.os.Bundle
import androidx.annotation.CallSuper
import com.edmodo.androidlibrary.notifications.FirebaseInstanceManager
import com.edmodo.app.util.ActivityUtil
import com.edmodo.androidlibrary.util.notification.NotificationUtil
import com.edmodo.parents.authenticate.AuthActivity

abstract class BaseGoogleActivity : BaseActivity() {

	lateinit var googleLogin: GoogleLogin
		private set

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		googleLogin = GoogleLogin(this)
	}

	@CallSuper
	protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// 707 is the request code of the Google sign-in flow
		if (requestCode == 707) {
			// Results for this request code go only to googleLogin and never reach the superclass
			// handler.
			googleLogin.onActivityResult(requestCode, resultCode, data)
		} else {
			super.onActivityResult(requestCode, resultCode, data)
		}
	}

	open fun logout() {
		searchRecentSuggestions.clearHistory()
		FirebaseInstanceManager.deregisterWithWaterboy()
		Session.deleteSession()
		tracker.setUserId("0")
		NotificationUtil.deleteExistingRegistration()
		googleLogin.logoutGoogle()
		showLoginActivity()
	}

	private fun showLoginActivity() {
		val intent: Intent = AuthActivity.createIntent(this)
		// NEW_TASK combined with CLEAR_TASK removes every activity of the current task, so Back
		// cannot return to signed-in screens; finish() then closes this one.
		intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
		ActivityUtil.startActivity(this, intent)
		finish()
	}

}
