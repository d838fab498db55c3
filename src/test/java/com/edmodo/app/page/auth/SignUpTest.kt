package com.edmodo.app.page.auth

import android.content.Intent
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.page.auth.step.EmailVerifyFragment
import com.edmodo.app.page.auth.step.EmailVerifySuccessfullyFragment
import com.edmodo.app.page.auth.step.NameInputFragment
import com.edmodo.app.page.auth.step.student.StudentInputFragment
import com.edmodo.app.page.launch.SplashActivity
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.clickText
import com.edmodo.app.testing.nextStarted
import com.edmodo.app.testing.shows
import com.edmodo.app.testing.start
import com.edmodo.app.testing.startNext
import com.edmodo.app.testing.waitUntil
import com.edmodo.stubserver.GroupApi
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    @get:Rule
    val server = ServerRule()

    private fun AuthActivity.shown() = supportFragmentManager.findFragmentById(R.id.content_frame)

    /** From the program's start to the teacher's sign-up form: create account, teacher, country (searched and picked). */
    private fun openTeacherForm() = openForm(R.id.button_teacher_signup, R.id.edittext_email)

    /** From the program's start to the form of a user type's button (create account, the type, country) until the form's field shows. */
    private fun openForm(typeButton: Int, field: Int): AuthActivity {
        start<SplashActivity>(Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java))
        val auth = startNext<AuthActivity>()
        auth.findViewById<android.view.View>(R.id.button_create_account).performClick()
        waitUntil { auth.findViewById<android.view.View>(typeButton) != null }
        auth.findViewById<android.view.View>(typeButton).performClick()
        waitUntil { auth.findViewById<android.view.View>(R.id.etCountry) != null }
        auth.findViewById<android.view.View>(R.id.etCountry).performClick()
        val pickIntent = nextStarted()
        val picker = start<CountryCodePickerActivity>(pickIntent)
        waitUntil { picker.searchView != null }
        picker.searchView!!.setQuery("United States", true)
        val countries = picker.findViewById<android.view.View>(R.id.uiTableView)
        waitUntil { countries.shows("United States") }
        countries.clickText("United States")
        waitUntil { picker.isFinishing }
        shadowOf(auth).receiveResult(pickIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        waitUntil { auth.findViewById<android.view.View>(R.id.btnNext).isEnabled }
        auth.findViewById<android.view.View>(R.id.btnNext).performClick()
        waitUntil { auth.findViewById<android.view.View>(field) != null }
        return auth
    }

    private fun AuthActivity.submit(email: String, password: String) {
        findViewById<EditText>(R.id.edittext_email).setText(email)
        findViewById<EditText>(R.id.edittext_password).setText(password)
        findViewById<EditText>(R.id.etRepeatPassword).setText(password)
        findViewById<android.view.View>(R.id.button_next).performClick()
    }

    @Test
    fun teacherSignsUpAndOnboardingStartsWithEmailVerification() {
        val auth = openTeacherForm()
        auth.submit("new.teacher@example.com", "secret1")

        waitUntil { auth.shown() is EmailVerifyFragment }
        val account = server.store.findUser("new.teacher@example.com")
        assertEquals("teacher", account.type)
        assertEquals(account.id, Session.getCurrentUserId())
        assertEquals("verify_email", server.store.table("emails").values.last()["kind"])

        // the mailed link verifies the email; on the name step the teacher picks "Ms."
        URL("http://127.0.0.1:${server.server.port()}" + server.store.table("emails").values.last()["link"]).readBytes()
        auth.findViewById<android.view.View>(R.id.btnNext).performClick()
        waitUntil { auth.shown() is EmailVerifySuccessfullyFragment }
        auth.findViewById<android.view.View>(R.id.btnNext).performClick()
        waitUntil { auth.findViewById<Spinner>(R.id.spinner_title)?.isShown == true }
        val titles = auth.findViewById<Spinner>(R.id.spinner_title)
        titles.setSelection((0 until titles.count).single { titles.getItemAtPosition(it).toString() == auth.getString(R.string.title_ms) })
        auth.findViewById<EditText>(R.id.edittext_first_name).setText("Ann")
        auth.findViewById<EditText>(R.id.edittext_last_name).setText("Lee")
        auth.findViewById<android.view.View>(R.id.button_next).performClick()
        waitUntil { account.extra["user_title"] != null }
        assertEquals("Ms.", account.extra["user_title"])
        waitUntil { Session.getCurrentUserFormalName() == "Ms. Lee" }
    }

    @Test
    fun emailOfAnExistingAccountIsRefused() {
        server.addUser("parent", username = "taken")
        val auth = openTeacherForm()
        auth.submit("taken@example.com", "secret1")

        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(auth.getString(R.string.email_is_already_taken), ShadowToast.getTextOfLatestToast())
        assertEquals(0L, Session.getCurrentUserId())
    }

    @Test
    fun studentOfTheCountrysAgeSignsUpWithAClassCodeAndJoinsTheClass() {
        val math = GroupApi.createGroup(server.store, server.addUser("teacher"), "Math", "student")
        val auth = openForm(R.id.button_student_signup, R.id.etCode)
        assertEquals(auth.getString(R.string.ask_verified_age_over_or_not, 13), auth.findViewById<TextView>(R.id.tvAgeVerifiedTitle).text)
        auth.findViewById<EditText>(R.id.etCode).setText(math["code"] as String)
        auth.findViewById<android.view.View>(R.id.btnNext).performClick()

        waitUntil { auth.shown() is StudentInputFragment }
        auth.findViewById<EditText>(R.id.etEmail).setText("sam@example.com")
        auth.findViewById<EditText>(R.id.etPassword).setText("secret1")
        auth.findViewById<EditText>(R.id.etRepeatPassword).setText("secret1")
        auth.findViewById<android.view.View>(R.id.btnNext).performClick()

        waitUntil { auth.shown() is NameInputFragment }
        val account = server.store.findUser("sam@example.com")
        assertEquals("student", account.type)
        assertTrue(GroupApi.isMember(server.store, math["id"] as Long, account.id))
    }

    @Test
    fun studentUnderTheCountrysAgeSignsUpWithAParentsEmail() {
        val math = GroupApi.createGroup(server.store, server.addUser("teacher"), "Math", "student")
        val auth = openForm(R.id.button_student_signup, R.id.etCode)
        auth.findViewById<android.view.View>(R.id.rbAgeNotOver).performClick()
        auth.findViewById<EditText>(R.id.etCode).setText(math["code"] as String)
        auth.findViewById<android.view.View>(R.id.btnNext).performClick()

        waitUntil { auth.shown() is StudentInputFragment }
        assertTrue(auth.findViewById<EditText>(R.id.etParentEmail).isShown)
        auth.findViewById<EditText>(R.id.etUsername).setText("sam")
        auth.findViewById<EditText>(R.id.etPassword).setText("secret1")
        auth.findViewById<EditText>(R.id.etRepeatPassword).setText("secret1")
        auth.findViewById<EditText>(R.id.etParentEmail).setText("mum@example.com")
        auth.findViewById<android.view.View>(R.id.btnNext).performClick()

        waitUntil { auth.shown() is NameInputFragment }
        val account = server.store.findUser("sam")
        assertEquals("mum@example.com", account.extra["parent_email"])
        assertEquals(listOf("mum@example.com", "verify_parent_email"), server.store.table("emails").values.last().let { listOf(it["to"], it["kind"]) })
    }
}
