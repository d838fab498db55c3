package com.edmodo.app.page.launch

import android.content.Intent
import android.net.Uri
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.auth.AuthActivity
import com.edmodo.app.page.auth.step.AuthHomeFragment
import com.edmodo.app.page.auth.step.BirthdayInputFragment
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.nextStarted
import com.edmodo.app.testing.start
import com.edmodo.app.testing.waitUntil
import com.edmodo.app.util.DeviceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @get:Rule
    val server = ServerRule()

    private fun launch(): SplashActivity = start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java))

    private fun AuthActivity.shown() = supportFragmentManager.findFragmentById(R.id.content_frame)

    @Test
    fun signedOutLaunchOpensSignInAndSignedInLaunchTheMainScreen() {
        val splash = launch()
        val auth = start<AuthActivity>(nextStarted())
        assertTrue(splash.isFinishing)
        assertTrue(auth.shown() is AuthHomeFragment)

        server.signIn("teacher")
        launch()
        assertEquals(NavigationTabActivity::class.java.name, nextStarted().component?.className)
    }

    @Test
    fun signedInUserWithOnboardingLeftIsSentToTheCurrentStep() {
        // a step this app doesn't show is passed over on the server
        server.signIn(server.addUser("student").apply { onboarding += listOf("upload_avatar", "birth_date") })
        launch()
        val auth = start<AuthActivity>(nextStarted())
        assertTrue(auth.shown() is BirthdayInputFragment)
    }

    @Test
    fun deepLinkOpensItsTabWhenSignedInAndSignInWithTheLinkOtherwise() {
        val link = Uri.parse("http://127.0.0.1:${server.server.port()}/classes")
        start<DeepLinkActivity>(Intent(Intent.ACTION_VIEW, link).setClass(RuntimeEnvironment.getApplication(), DeepLinkActivity::class.java))
        val signIn = nextStarted()
        assertEquals(AuthActivity::class.java.name, signIn.component?.className)
        assertEquals(link, signIn.data)

        server.signIn("parent")
        start<DeepLinkActivity>(Intent(Intent.ACTION_VIEW, link).setClass(RuntimeEnvironment.getApplication(), DeepLinkActivity::class.java))
        val main = nextStarted()
        assertEquals(NavigationTabActivity::class.java.name, main.component?.className)
        assertEquals(102, main.getIntExtra("page", 0))
    }

    @Test
    fun joinEnterpriseLinkForAnotherEmailEndsTheSignedInUsersPushRegistration() {
        val teacher = server.signIn("teacher")
        val registrations = { synchronized(server.store) { server.store.table("fcm_registrations").values.toList() } }
        synchronized(server.store) {
            val id = server.store.nextId()
            server.store.table("fcm_registrations")[id] =
                mutableMapOf<String, Any?>("id" to id, "device_id" to DeviceUtil.getAppUniqueId(), "user_id" to teacher.id)
        }
        val link = Uri.parse("http://127.0.0.1:${server.server.port()}/onboarding/join_enterprise?email=invited@example.com")
        start<DeepLinkActivity>(Intent(Intent.ACTION_VIEW, link).setClass(RuntimeEnvironment.getApplication(), DeepLinkActivity::class.java))
        assertEquals(AuthActivity::class.java.name, nextStarted().component?.className)
        waitUntil { registrations().isEmpty() }
    }
}
