package com.edmodo.app.page.launch

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.page.auth.AuthActivity
import com.edmodo.app.page.launch.navigation.left.StudentSlidingMenuFragment
import com.edmodo.app.page.launch.navigation.left.TeacherSlidingMenuFragment
import com.edmodo.app.page.parents.AddChildActivity
import com.edmodo.app.page.profile.settings.SettingsActivity
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.nextStarted
import com.edmodo.app.testing.shows
import com.edmodo.app.testing.start
import com.edmodo.app.testing.waitUntil
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.AppUtil
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class NavigationTabActivityTest {
    @get:Rule
    val server = ServerRule()

    private fun mainScreen(page: Int? = null): NavigationTabActivity =
        start(if (page == null) NavigationTabActivity.createIntent() else NavigationTabActivity.createIntent(page))

    /** The main screen's own tab bar (the pages' fragments hold tab bars of their own). */
    private fun NavigationTabActivity.tabs(): TabLayout =
        (findViewById<DrawerLayout>(R.id.drawer_layout).getChildAt(0) as ViewGroup).children.filterIsInstance<TabLayout>().single()

    private fun NavigationTabActivity.tabNames() = tabs().let { tabs ->
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.textViewTabName).text.toString() }
    }

    /** The parent's child, as the server keeps it once the parent added the child. */
    private fun addChild(parentId: Long) = server.addUser("student").also { child ->
        synchronized(server.store) {
            val id = server.store.nextId()
            server.store.table("relationships")[id] = mutableMapOf<String, Any?>("id" to id, "parent_id" to parentId, "student_id" to child.id, "relation" to "other")
        }
    }

    @Test
    fun mainScreenShowsTheTabsOfEachUserType() {
        server.signIn("teacher")
        assertEquals(listOf("Stream", "My planner", "Classes", "Discover", "Messages"), mainScreen().tabNames())

        server.signIn("student")
        assertEquals(listOf("Classes", "My planner", "Discover", "Messages", "Notifications"), mainScreen().tabNames())

        addChild(server.signIn("parent").id)
        val parentScreen = mainScreen()
        assertEquals(listOf("Stream", "Due", "Messages", "Settings"), parentScreen.tabNames())
        waitUntil { parentScreen.selectedStreamSource != null }
        assertFalse(parentScreen.isFinishing)
        // nothing on the way failed but for the server's answers (e.g. the push registration reaching Firebase)
        assertEquals(listOf<Throwable>(), ShadowLog.getLogsForTag("Edmodo").mapNotNull { it.throwable }.filterNot { it is NetworkError })
    }

    @Test
    fun aReleaseTheServerNoLongerAcceptsIsAskedToUpdate() {
        server.signIn("student")
        server.store.table("apps_metadata")[server.store.nextId()] = mutableMapOf<String, Any>("app" to "edmodo", "min_version" to AppUtil.getVersionCode() + 1)
        val updateRequired = mainScreen().getString(R.string.update_required)
        waitUntil { ShadowDialog.getShownDialogs().any { it.window!!.decorView.shows(updateRequired) } }
    }

    @Test
    fun pageExtraSelectsItsTabAndATabTheUserLacksFallsBackToTheFirst() {
        server.signIn("student")
        assertEquals(4, mainScreen(NavigationTabActivity.TAB_ID_NOTIFICATIONS).tabs().selectedTabPosition)

        server.signIn("teacher")
        // teachers have no notifications tab: they reach notifications through the toolbar bell
        assertEquals(0, mainScreen(NavigationTabActivity.TAB_ID_NOTIFICATIONS).tabs().selectedTabPosition)
    }

    @Test
    fun parentWithNoChildOrClassIsSentToAddOne() {
        server.signIn("parent")
        val main = mainScreen()
        val next = nextStarted()
        assertEquals(AddChildActivity::class.java.name, next.component?.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun drawerShowsTheUsersMenuAndSignsOut() {
        server.signIn("student")
        val student = mainScreen()
        shadowOf(student).clickMenuItem(android.R.id.home)
        waitUntil { student.supportFragmentManager.fragments.any { it is StudentSlidingMenuFragment && it.isResumed } }

        server.signIn("teacher")
        val main = mainScreen()
        shadowOf(main).clickMenuItem(android.R.id.home)
        waitUntil { main.supportFragmentManager.fragments.any { it is TeacherSlidingMenuFragment && it.isResumed } }
        assertEquals("Test Teacher", main.findViewById<TextView>(R.id.tv_drawer_user_name).text.toString())
        waitUntil { main.findViewById<View>(R.id.fl_drawer_hashtag_header).isVisible }

        main.findViewById<TextView>(R.id.setting_text_view).performClick()
        assertEquals(SettingsActivity::class.java.name, nextStarted().component?.className)

        main.findViewById<TextView>(R.id.sign_out_view).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(AuthActivity::class.java.name, nextStarted().component?.className)
        assertTrue(main.isFinishing)
        assertEquals(0L, Session.getCurrentUserId())
    }

    @Test
    fun abTestGroupsTheServerAssignsShapeTheDrawer() {
        synchronized(server.store) {
            val id = server.store.nextId()
            server.store.table("ab_tests")[id] = mutableMapOf<String, Any?>("name" to "remove-hashtags-from-homepage", "group" to "enabled")
        }
        server.signIn("teacher")
        val main = mainScreen()
        waitUntil { ABTestUtils.isRemoveHashtagFromHomePageEnabled() }
        shadowOf(main).clickMenuItem(android.R.id.home)
        waitUntil { main.supportFragmentManager.fragments.any { it is TeacherSlidingMenuFragment && it.isResumed } }
        waitUntil { !main.findViewById<View>(R.id.fl_drawer_hashtag_header).isVisible }
    }
}
