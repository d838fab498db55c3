/*
 * Lets a parent invite another parent by email for the student named in the launch intent.
 * onCreate focuses the email field with the keyboard shown and wires the send button. The button
 * validates the address and then calls sendInvitation. That method queues an invite request while
 * a wait indicator shows. Both callback paths hide the indicator. On success the screen closes; on
 * failure the status code selects one of three toasts.
 */
package com.edmodo.app.page.parents

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showBackButton
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.ParentInvitation
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.post.InviteParentRequest
import com.edmodo.app.util.StringUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.core.LogUtil

class InviteAnotherParentActivity : BaseActivity() {

    override fun getLayoutResource(): Int = R.layout.activity_invite_another_parent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()

        val student: User? = intent?.getParcelableExtra(EXTRA_STUDENT)
        // A missing intent or student falls back to id 0, which is still sent with the request.
        val studentId = student?.id ?: 0L

        ViewUtil.setFocusAndShowKeyboard(this,
                findViewById(R.id.edit_text_email))

        findViewById<Button>(R.id.button_send)?.apply {
            setOnClickListener {
                // The field is read at click time, so the current text is used. A missing view
                // yields null, which leads to the not-an-email toast.
                val email = this@InviteAnotherParentActivity.findViewById<EditText>(R.id.edit_text_email)?.text?.toString()
                if (email != null && StringUtil.isEmail(email)) {
                    sendInvitation(studentId, email)
                } else {
                    ToastUtil.showLong(R.string.not_an_email)
                }
            }
        }
    }

    private fun sendInvitation(studentId: Long,
                               parentEmail: String) {
        // The indicator stays up until a callback runs, so both onSuccess and onError must hide it
        // before doing anything else.
        showWaitIndicator(false)

        InviteParentRequest(studentId, parentEmail,
                object : NetworkCallback<ParentInvitation?>() {
                    override fun onSuccess(response: ParentInvitation?) {
                        this@InviteAnotherParentActivity.hideWaitIndicator()
                        ToastUtil.showShort(R.string.parent_invitation_sent)
                        finish()
                    }

                    override fun onError(error: NetworkError) {
                        this@InviteAnotherParentActivity.hideWaitIndicator()

                        LogUtil.e(error) { "error submitting parent invitation." }

                        // Worked cases: 403 shows the too-many-tries message, and 422 shows the
                        // maximum-or-already-exists message. Any other code gets the generic
                        // failure message.
                        when (error.statusCode) {
                            403 -> {
                                ToastUtil.showLong(R.string.parent_email_on_error_try_too_many_toast_message)
                            }
                            422 -> {
                                ToastUtil.showLong(R.string.parent_email_on_error_maximum_or_exists_toast_message)
                            }
                            else -> {
                                ToastUtil.showLong(R.string.parent_email_on_error_toast_message)
                            }
                        }
                    }
                })
                .addToQueue(this)
    }

    companion object {

        private const val EXTRA_STUDENT = "student"

        @JvmStatic
        fun createIntent(student: User?): Intent = Intent(Edmodo.getInstance(), InviteAnotherParentActivity::class.java).apply {
            putExtra(EXTRA_STUDENT, student)
        }

    }
}
