package com.edmodo.app.page.notification

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.page.common.OneTimeTokenWebViewActivity
import com.edmodo.app.page.group.GroupDetailActivity
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.notification.fragment.NotificationsFragment
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.nextStarted
import com.edmodo.app.testing.start
import com.edmodo.app.testing.waitUntil
import com.edmodo.stubserver.GroupApi
import com.edmodo.stubserver.NotificationApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    @get:Rule
    val server = ServerRule()

    /** The teacher's notifications, opened from the bell of the main screen's toolbar. */
    private fun openFromTheBell(): NotificationsActivity {
        val main = start<NavigationTabActivity>(NavigationTabActivity.createIntent())
        main.findViewById<View>(R.id.toolbarBadgeMenu).performClick()
        return start(nextStarted())
    }

    private fun NotificationsActivity.activityList() =
        supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<NotificationsFragment>()
            .first { it.arguments?.getInt("type") == 0 }

    @Test
    fun listShowsTheUsersNotificationsAndOpeningOneMarksItSeen() {
        val teacher = server.signIn("teacher")
        val student = server.addUser("student")
        val (math, old) = synchronized(server.store) {
            val math = GroupApi.createGroup(server.store, teacher, "Math", "student")
            GroupApi.addMembership(server.store, math["id"] as Long, student.id, "read_write_member")
            math to GroupApi.createGroup(server.store, teacher, "Old class", "student").apply { put("archived", true) }
        }
        val joined = synchronized(server.store) {
            // a notification about an archived class is not shown, nor another user's
            NotificationApi.notify(server.store, teacher.id, "new_group_member", student, GroupApi.groupJson(server.store, old))
            NotificationApi.notify(server.store, student.id, "group_join_approved", teacher, GroupApi.groupJson(server.store, math))
            NotificationApi.notify(server.store, teacher.id, "new_group_member", student, GroupApi.groupJson(server.store, math))
        }

        val list = openFromTheBell().activityList()
        waitUntil { list.adapter.listSize == 1 }
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { recycler.findViewHolderForAdapterPosition(0) != null }
        val row = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(Edmodo.getInstance().getString(R.string.x_joined_y, "Test Student", "Math"),
            row.findViewById<TextView>(R.id.textview_body).text.toString())

        row.performClick()
        waitUntil { synchronized(server.store) { joined["seen"] == true } }
        assertEquals(GroupDetailActivity::class.java.name, nextStarted().component?.className)
    }

    @Test
    fun settingsOpenTheWebPageSignedInWithAOneTimeToken() {
        server.signIn("teacher")
        val screen = openFromTheBell()
        shadowOf(screen).clickMenuItem(R.id.action_settings)

        val web = start<OneTimeTokenWebViewActivity>(nextStarted())
        val token = synchronized(server.store) { server.store.table("one_time_tokens").values.single()["token"] }
        val url = shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        assertTrue(url, url.startsWith("http://127.0.0.1:${server.server.port()}/login?"))
        assertTrue(url, url.contains("one_time_token=$token"))
        assertTrue(url, url.contains("notifications"))
    }

    @Test
    fun backClosesTheScreenAsNavigateUpDoes() {
        server.signIn("teacher")
        val screen = openFromTheBell()
        waitUntil { screen.activityList().view != null }
        // the Back key as the device sends it: down, then up
        screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        waitUntil { screen.isFinishing }
    }
}
