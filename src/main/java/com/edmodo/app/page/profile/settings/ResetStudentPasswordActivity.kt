/*
 * Reuses the password-change screen from BasePasswordActivity to reset a student's password.
 * onCreate hides the current-password field, puts the student's username in the title and relabels
 * the two password inputs and the button. The button passes the student's id to
 * makeChangePasswordRequest, and the two overridden callbacks show a toast for success or failure.
 * Callers build the intent with createIntent, which stores the student under the key that onCreate
 * reads.
 */
package com.edmodo.app.page.profile.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.ProgressTextButton
import com.google.android.material.textfield.TextInputLayout

class ResetStudentPasswordActivity : BasePasswordActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityExtension.showBackButton(this)

        val student = intent.getParcelableExtra<User>(EXTRA_STUDENT)
        val studentNameStr = student?.username ?: ""
        // A missing student gives an empty name and id 0, and that id is still passed when the
        // button is tapped.
        val studentId = student?.id ?: 0L

        // Hide "Current Password"
        findViewById<TextView>(R.id.tv_title)?.text = getString(R.string.kids_reset_password_title, studentNameStr)
        findViewById<TextInputLayout>(R.id.text_input_layout_current)?.visibility = View.GONE
        findViewById<EditText>(R.id.new_password)?.hint = getString(R.string.new_password)
        findViewById<EditText>(R.id.confirm_password)?.hint = getString(R.string.repeat_password)
        findViewById<ProgressTextButton>(R.id.change_password_button)?.text = getString(R.string.password_submit_button)

        // Reads studentId captured here, so the id is fixed when the screen is created.
        findViewById<ProgressTextButton>(R.id.change_password_button)?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                makeChangePasswordRequest(studentId)
            }
        })
    }

    override fun changePasswordSuccess() {
        ToastUtil.showShort(R.string.change_password_success_toast)
    }

    override fun changePasswordError() {
        ToastUtil.showShort(R.string.kids_password_not_set)
    }

    companion object {

        private const val EXTRA_STUDENT = "student"

        @JvmStatic
        fun createIntent(student: User?): Intent {
            return Intent(Edmodo.getInstance(), ResetStudentPasswordActivity::class.java).apply {
                // The User goes in as a Parcelable extra, matching getParcelableExtra in onCreate;
                // a null student reads back as null.
                putExtra(EXTRA_STUDENT, student)
            }
        }
    }
}
