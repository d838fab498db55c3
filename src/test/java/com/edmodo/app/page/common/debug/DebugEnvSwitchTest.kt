package com.edmodo.app.page.common.debug

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.page.auth.AuthActivity
import com.edmodo.app.page.launch.SplashActivity
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.nextStarted
import com.edmodo.app.testing.start
import com.edmodo.app.testing.startNext
import com.edmodo.app.testing.waitUntil
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DebugEnvSwitchTest {
    @get:Rule
    val server = ServerRule()

    /** The row (a RecyclerView child) holding a TextView with [text]. */
    private fun RecyclerView.row(text: String): View {
        fun View.has(): Boolean = this is TextView && this.text.toString() == text ||
            this is ViewGroup && (0 until childCount).any { getChildAt(it).has() }
        waitUntil { (0 until childCount).any { getChildAt(it).has() } }
        return (0 until childCount).map { getChildAt(it) }.first { it.has() }
    }

    @Test
    fun envPickedOnTheSignInScreenIsUsedForEveryServerPath() {
        start<SplashActivity>(Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java))
        val auth = startNext<AuthActivity>()
        val label = auth.findViewById<TextView>(R.id.tv_env_name)
        assertEquals(AppSettings.ENV_LOCAL, label.text.toString())

        label.performClick()
        waitUntil { auth.supportFragmentManager.fragments.any { it is ListSelectionBottomSheetFragment } }
        val sheet = auth.supportFragmentManager.fragments.filterIsInstance<ListSelectionBottomSheetFragment>().single()
        sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view).row(AppSettings.ENV_TESTMODO).performClick()

        assertEquals(AppSettings.ENV_TESTMODO, label.text.toString())
        assertEquals("https://testmodo.com", AppSettings.current.serverPath)
    }

    @Test
    fun savedOverridesApplyToTheLocalhostEnvOnly() {
        start<SplashActivity>(Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java))
        startNext<AuthActivity>().findViewById<View>(R.id.imageview_logo).performClick()
        assertEquals(DebugSettingsActivity::class.java.name, nextStarted().component?.className)

        val screen = start<DebugEdmodoEnvSettingActivity>(Intent(RuntimeEnvironment.getApplication(), DebugEdmodoEnvSettingActivity::class.java))
        screen.findViewById<RecyclerView>(R.id.recycler_view).row("serverPath").findViewById<EditText>(R.id.value)
            .setText("http://127.0.0.1:1")
        shadowOf(screen).clickMenuItem(-1)

        assertEquals("http://127.0.0.1:1", AppSettings.current.serverPath)
        AppSettings.selectedEnv = AppSettings.ENV_TESTMODO
        assertEquals("https://testmodo.com", AppSettings.current.serverPath)
    }
}
