package com.edmodo.app.page.auth

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.launch.SplashActivity
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.nextStarted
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
class SignInTest {
    @get:Rule
    val server = ServerRule()

    /** From the program's start (signed out) to the sign-in form. */
    private fun openSignIn(): AuthActivity {
        start<SplashActivity>(Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java))
        val auth = startNext<AuthActivity>()
        val link = auth.findViewById<TextView>(R.id.button_login)
        (link.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(link) }
        waitUntil { auth.findViewById<EditText>(R.id.edittextPassword) != null }
        return auth
    }

    private fun AuthActivity.submit(login: String, password: String) {
        findViewById<EditText>(R.id.edittextUsernameOrEmail).setText(login)
        findViewById<EditText>(R.id.edittextPassword).setText(password)
        findViewById<TextView>(R.id.buttonLogin).performClick()
    }

    @Test
    fun signInWithEmailAndPasswordReachesTheMainScreen() {
        val teacher = server.addUser("teacher")
        openSignIn().submit(teacher.email, "secret")

        assertEquals(NavigationTabActivity::class.java.name, nextStarted().component?.className)
        assertEquals(teacher.id, Session.getCurrentUserId())
        assertEquals(teacher.id, server.store.userOfToken(Session.getAccessToken())?.id)
    }

    @Test
    fun studentSignsInWithUserNameToo() {
        // only a teacher's sign-in waits for an A/B group on the way
        val student = server.addUser("student")
        openSignIn().submit(student.username, "secret")
        assertEquals(NavigationTabActivity::class.java.name, nextStarted().component?.className)
    }

    @Test
    fun wrongPasswordIsRefusedWithTheInvalidCredentialsMessage() {
        val student = server.addUser("student")
        openSignIn().submit(student.username, "wrong")

        waitUntil { ShadowDialog.getShownDialogs().any { it is AlertDialog } }
        val message = ShadowDialog.getShownDialogs().last { it is AlertDialog }.findViewById<TextView>(android.R.id.message).text
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_invalid_user_credentials), message.toString())
        assertEquals(0L, Session.getCurrentUserId())
    }

    @Test
    fun emptyFieldIsRefusedBeforeAnyRequest() {
        val auth = openSignIn()
        auth.submit("someone", "")

        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(auth.getString(R.string.fill_in_all_fields), ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
    }
}
