package com.edmodo.app.page.auth

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.auth.step.EmailVerifySuccessfullyFragment
import com.edmodo.app.page.auth.step.guidance.CreateFirstClassFragment
import com.edmodo.app.page.auth.step.guidance.IntentionPickerFragment
import com.edmodo.app.page.group.SelectSubjectActivity
import com.edmodo.app.page.launch.SplashActivity
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.clickText
import com.edmodo.app.testing.nextStarted
import com.edmodo.app.testing.start
import com.edmodo.app.testing.startNext
import com.edmodo.app.testing.waitUntil
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @get:Rule
    val server = ServerRule()

    private fun AuthActivity.shown() = supportFragmentManager.findFragmentById(R.id.content_frame)

    @Test
    fun emailIsVerifiedThroughTheMailedLinkThenTheNextStepShows() {
        val teacher = server.signIn(server.addUser("teacher").apply { onboarding += listOf("verify_email", "intention_picker2") })
        start<SplashActivity>(Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java))
        val auth = startNext<AuthActivity>()

        // not verified yet: the error tip shows
        auth.findViewById<View>(R.id.btnNext).performClick()
        waitUntil { auth.findViewById<View>(R.id.tvErrorTip).visibility == View.VISIBLE }

        // "resend email", then the teacher opens the mailed link
        val resend = auth.findViewById<TextView>(R.id.tvResendEmail)
        (resend.text as Spanned).let { text ->
            text.getSpans(0, text.length, ClickableSpan::class.java).single {
                text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == auth.getString(R.string.resend_email)
            }.onClick(resend)
        }
        val mails = server.store.table("emails").values
        waitUntil { mails.any { it["to"] == teacher.email } }
        URL("http://127.0.0.1:${server.server.port()}" + mails.last()["link"]).readBytes()

        Thread.sleep(2100) // the Next button ignores a second tap within 2 s
        auth.findViewById<View>(R.id.btnNext).performClick()
        waitUntil { auth.shown() is EmailVerifySuccessfullyFragment }
        assertEquals(true, teacher.extra["email_verified"])

        auth.findViewById<View>(R.id.btnNext).performClick()
        waitUntil { auth.shown() is IntentionPickerFragment }
    }

    @Test
    fun studentCompletesTheProfileAndNotifiesAParentThenReachesTheMainScreen() {
        val student = server.signIn(server.addUser("student").apply { onboarding += listOf("complete_profile2", "account_safety") })
        start<SplashActivity>(Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java))
        val auth = startNext<AuthActivity>()

        waitUntil { auth.findViewById<View>(R.id.edittext_first_name)?.isShown == true }
        auth.findViewById<EditText>(R.id.edittext_first_name).setText("Sam")
        auth.findViewById<EditText>(R.id.edittext_last_name).setText("Stone")
        auth.findViewById<View>(R.id.button_next).performClick()

        waitUntil { auth.findViewById<View>(R.id.btnSendEmail) != null }
        assertEquals("Sam", student.firstName)
        assertEquals("Sam", Session.getCurrentUserFirstName())
        auth.findViewById<EditText>(R.id.etEmail).setText("mum@example.com")
        auth.findViewById<View>(R.id.btnSendEmail).performClick()

        assertEquals(NavigationTabActivity::class.java.name, nextStarted().component?.className)
        assertEquals("mum@example.com", server.store.table("parent_invitations").values.single()["email"])
    }

    @Test
    fun newTeacherWhoPicksSettingUpAClassGetsTheFirstClassFormWithItsSubjectRow() {
        server.signIn(server.addUser("teacher").apply { onboarding += listOf("intention_picker2") })
        start<SplashActivity>(Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java))
        val auth = startNext<AuthActivity>()
        waitUntil { auth.shown() is IntentionPickerFragment && auth.findViewById<View>(R.id.normal_view).isShown }

        auth.window.decorView.clickText(auth.getString(R.string.intention_setup_class_title))
        waitUntil { auth.shown() is CreateFirstClassFragment }
        // its subject row shows and opens the subject list
        val rows = auth.findViewById<RecyclerView>(R.id.normal_view)
        waitUntil { rows.findViewHolderForAdapterPosition(1)?.itemView?.isShown == true }
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(SelectSubjectActivity::class.java.name, nextStarted().component?.className)
    }
}
