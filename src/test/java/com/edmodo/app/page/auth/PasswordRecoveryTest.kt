package com.edmodo.app.page.auth

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.auth.step.AccountRecoveryConfirmFragment
import com.edmodo.app.page.launch.SplashActivity
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.shows
import com.edmodo.app.testing.start
import com.edmodo.app.testing.startNext
import com.edmodo.app.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PasswordRecoveryTest {
    @get:Rule
    val server = ServerRule()

    private val mails get() = server.store.table("emails").values

    /** From the program's start: sign in, "forgot password", then asks to recover [identity]. */
    private fun recoverFromSignIn(identity: String): AuthActivity {
        start<SplashActivity>(Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java))
        val auth = startNext<AuthActivity>()
        val link = auth.findViewById<TextView>(R.id.button_login)
        (link.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(link) }
        waitUntil { auth.findViewById<View>(R.id.textviewForgotPassword) != null }
        auth.findViewById<View>(R.id.textviewForgotPassword).performClick()
        waitUntil { auth.findViewById<View>(R.id.edit_text_email_or_username) != null }
        auth.findViewById<EditText>(R.id.edit_text_email_or_username).setText(identity)
        auth.findViewById<View>(R.id.button_next).performClick()
        return auth
    }

    @Test
    fun teacherGetsTheResetMailAndTheConfirmation() {
        val teacher = server.addUser("teacher")
        val auth = recoverFromSignIn(teacher.email)

        waitUntil { auth.supportFragmentManager.findFragmentById(R.id.content_frame) is AccountRecoveryConfirmFragment }
        assertEquals(teacher.email, mails.single { it["kind"] == "reset_password" }["to"])
        assertTrue(auth.shows(auth.getString(R.string.account_recovery_request_sent)))
    }

    @Test
    fun unknownAccountOrStudentWithoutEmailIsNotReset() {
        recoverFromSignIn("nobody@example.com")
        waitUntil { ShadowToast.getTextOfLatestToast() == RuntimeEnvironment.getApplication().getString(R.string.account_not_found) }

        val student = server.addUser("student").apply { email = null }
        recoverFromSignIn(student.username)
        waitUntil { ShadowDialog.getShownDialogs().any { it is AlertDialog } }
        val message = ShadowDialog.getShownDialogs().last { it is AlertDialog }.findViewById<TextView>(android.R.id.message)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ask_teacher_to_reset_message), message.text.toString())
        assertTrue(mails.none { it["kind"] == "reset_password" })
    }

    @Test
    fun parentRecoversByEmailOnTheRecoverPasswordScreen() {
        val parent = server.addUser("parent")
        val screen = start<RecoverPasswordActivity>(RecoverPasswordActivity.createIntent())
        screen.findViewById<EditText>(R.id.edit_text_email).setText(parent.email)
        screen.findViewById<View>(R.id.button_submit).performClick()

        waitUntil { screen.isFinishing }
        assertEquals(screen.getString(R.string.reset_email_has_been_sent, parent.email), ShadowToast.getTextOfLatestToast())
        assertEquals(parent.email, mails.single()["to"])
    }
}
