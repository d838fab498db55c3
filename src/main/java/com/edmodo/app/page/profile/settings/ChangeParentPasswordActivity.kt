/*
 * Configures the shared password screen for resetting the current user's password. It shows the
 * current-password field, sets the title, hints and button text, and sends the request for
 * Session's current user id when the button is tapped. On success it shows a toast and posts a
 * ResetPasswordChanged event before the base class finishes the activity. On any network error it
 * shows the wrong-current-password toast.
 */
package com.edmodo.app.page.profile.settings

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.ProgressTextButton

class ChangeParentPasswordActivity : BasePasswordActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<TextView>(R.id.tv_title)?.text = getString(R.string.reset_my_password)
        findViewById<EditText>(R.id.current_password)?.visibility = View.VISIBLE
        findViewById<EditText>(R.id.current_password)?.hint = getString(R.string.current_password_hint)
        // These hints replace the ones the base onCreate set, because super.onCreate runs first.
        findViewById<EditText>(R.id.new_password)?.hint = getString(R.string.new_password_hint)
        findViewById<EditText>(R.id.confirm_password)?.hint = getString(R.string.confirm_password_hint)
        findViewById<ProgressTextButton>(R.id.change_password_button)?.setText(getString(R.string.password_submit_button))
        findViewById<ProgressTextButton>(R.id.change_password_button)?.setOnClickListener { makeChangePasswordRequest(Session.getCurrentUserId()) }
    }

    override fun changePasswordSuccess() {
        ToastUtil.showShort(R.string.change_password_success_toast)
        EventBusUtil.post(SubscribeEvent.ResetPasswordChanged())
    }

    override fun changePasswordError() {
        ToastUtil.showShort(R.string.wrong_current_password_toast)
    }
}
