/*
 * Supplies the shared password-change screen: it sets the layout and field hints, checks the new
 * and confirm passwords locally, then sends a change request and passes the outcome to hooks that
 * subclasses implement. A subclass wires a button to makeChangePasswordRequest and defines
 * changePasswordSuccess and changePasswordError. The change_password_button shows a progress
 * indicator from the moment the request is queued until either network callback runs. The activity
 * finishes only after a successful response, so after an error the user can edit the fields and
 * try again.
 */
package com.edmodo.app.page.profile.settings

import android.os.Bundle
import android.widget.EditText
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.ChangePasswordRequest
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.ProgressTextButton

/**
 * Base activity for choosing a new password.
 */
abstract class BasePasswordActivity : BaseActivity() {
    override fun getLayoutResource(): Int = R.layout.activity_change_password

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityExtension.showBackButton(this)

        // Subclasses calling super.onCreate first can replace these default hints with their own.
        findViewById<EditText>(R.id.new_password)?.hint = getString(R.string.new_password)
        findViewById<EditText>(R.id.confirm_password)?.hint = getString(R.string.repeat_password)
    }

    protected abstract fun changePasswordSuccess()
    protected abstract fun changePasswordError()

    /**
     * Make a network request that changes the user's existing password.
     */
    protected fun makeChangePasswordRequest(userId: Long) {
        // Each value is null if its field is missing from the layout, and the current password is
        // sent as is even when null or empty.
        val currentPassword = findViewById<EditText>(R.id.current_password)?.text?.toString()
        val newPassword = findViewById<EditText>(R.id.new_password)?.text?.toString()
        val confirmPassword = findViewById<EditText>(R.id.confirm_password)?.text?.toString()
        // Empty, missing or mismatched entries fail here before the length check. isNullOrEmpty
        // also smart-casts newPassword to non-null for the lines below.
        if (newPassword.isNullOrEmpty() || newPassword != confirmPassword) {
            ToastUtil.showShort(R.string.confirm_password_toast)
            return
        }
        // With the minimum of 6, a five-character password such as "abcde" is rejected and no
        // request is sent.
        if (newPassword.length < MINIMUM_PASSWORD_LENGTH) {
            ToastUtil.showShort(R.string.password_doesnot_meet_length_criteria)
            return
        }
        findViewById<ProgressTextButton>(R.id.change_password_button)?.showProgressIndicator(true)
        val callback = object : NetworkCallback<User>() {
            override fun onSuccess(response: User?) {
                findViewById<ProgressTextButton>(R.id.change_password_button)?.showProgressIndicator(false)
                // The subclass hook runs before finish, so its toast or event goes out while the
                // activity is still open.
                changePasswordSuccess()
                finish()
            }

            // Any network error leads to the same hook, whatever the cause.
            override fun onError(error: NetworkError) {
                findViewById<ProgressTextButton>(R.id.change_password_button)?.showProgressIndicator(false)
                changePasswordError()
            }
        }

        ChangePasswordRequest(userId, callback, newPassword, currentPassword).addToQueue(this)
    }

    companion object {

        private const val MINIMUM_PASSWORD_LENGTH = 6
    }
}
