package com.edmodo.app.page.parents

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.launch.navigation.ParentSettingsTabFragment
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.nextStarted
import com.edmodo.app.testing.start
import com.edmodo.app.testing.waitUntil
import com.edmodo.library.util.JsonUtil
import com.edmodo.stubserver.GroupApi
import com.edmodo.stubserver.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ParentsTest {
    @get:Rule
    val server = ServerRule()

    private fun string(id: Int, vararg args: Any?) = Edmodo.getInstance().getString(id, *args)

    private fun records(table: String) = synchronized(server.store) { server.store.table(table).values.toList() }

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** Clicks the button and waits for the toast it ends with. */
    private fun View.submit(id: Int): String {
        ShadowToast.reset()
        findViewById<View>(id).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    private fun addChildScreen(fromMain: Boolean) = start<AddChildActivity>(AddChildActivity.createIntent(fromMain)).window.decorView

    @Test
    fun parentAddsAChildByParentCodeFromTheMainScreen() {
        val child = server.addUser("student")
        val parent = server.signIn("parent")
        start<NavigationTabActivity>(NavigationTabActivity.createIntent())
        val screen = start<AddChildActivity>(nextStarted()).window.decorView

        screen.type(R.id.edittext_parent_code, child.extra["parent_code"] as String)
        assertEquals(string(R.string.connected_to_somebody, "Test"), screen.submit(R.id.button_verify))
        assertEquals(NavigationTabActivity::class.java.name, nextStarted().component?.className)
        assertEquals(listOf(parent.id to child.id), records("relationships").map { it["parent_id"] to it["student_id"] })
    }

    @Test
    fun addingAChildIsRefusedAsTheCodeAndTheServerDecide() {
        val child = server.addUser("student", password = "secret1")
        server.signIn("parent")
        val screen = addChildScreen(false)

        assertEquals(string(R.string.fill_in_all_fields), screen.submit(R.id.button_verify))
        screen.type(R.id.edittext_parent_code, "no-such-code")
        assertEquals(string(R.string.input_parent_code_is_invalid), screen.submit(R.id.button_verify))
        assertTrue(records("relationships").isEmpty())

        screen.findViewById<TextView>(R.id.textview_another_way).performClick()
        screen.type(R.id.edittext_child_username, child.username)
        screen.type(R.id.edittext_child_password, "wrong1")
        assertEquals(string(R.string.invalid_username_and_password), screen.submit(R.id.button_verify))
        screen.type(R.id.edittext_child_password, "secret1")
        assertEquals(string(R.string.connected_to_somebody, "Test"), screen.submit(R.id.button_verify))

        val again = addChildScreen(false)
        again.type(R.id.edittext_parent_code, child.extra["parent_code"] as String)
        assertEquals(string(R.string.input_parent_code_already_connect), again.submit(R.id.button_verify))
        assertEquals(1, records("relationships").size)
    }

    @Test
    fun parentAddsAClassByItsCodeAndRemovesItInClassSettings() {
        val teacher = server.addUser("teacher")
        val group = GroupApi.createGroup(server.store, teacher, "Biology", "student").apply { put("start_level", "5th"); put("end_level", "6th") }
        server.signIn("parent")
        val screen = addChildScreen(false)
        screen.findViewById<TextView>(R.id.textview_add_other).performClick()
        screen.type(R.id.edittext_class_code, group["code"] as String)
        assertEquals(string(R.string.connected_to_somebody, "Biology"), screen.submit(R.id.button_verify))

        // the parent's settings tab lists the class; its row opens the class settings
        val main = start<NavigationTabActivity>(NavigationTabActivity.createIntent(NavigationTabActivity.TAB_ID_SETTINGS))
        val tab = main.supportFragmentManager.fragments.filterIsInstance<ParentSettingsTabFragment>().single()
        val rows = tab.requireView().findViewById<LinearLayout>(R.id.students_linear_layout)
        waitUntil { rows.childCount == 2 && rows.getChildAt(1).tag != null }
        rows.getChildAt(1).performClick()
        val settings = start<ClassSettingsActivity>(nextStarted())
        waitUntil { settings.findViewById<TextView>(R.id.text_view_grade).text.isNotEmpty() }
        assertEquals("Biology", settings.findViewById<TextView>(R.id.text_view_class_name).text.toString())
        assertEquals(string(R.string.x_dash_y, "5th", "6th"), settings.findViewById<TextView>(R.id.text_view_grade).text.toString())

        settings.findViewById<View>(R.id.leave_class).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { settings.isFinishing }
        assertTrue(records("parent_associations").isEmpty())
    }

    @Test
    fun parentInvitesAnotherParentOfTheChildOnce() {
        val child = server.addUser("student")
        val parent = server.signIn("parent")
        synchronized(server.store) {
            val id = server.store.nextId()
            server.store.table("relationships")[id] = mutableMapOf<String, Any?>("id" to id, "parent_id" to parent.id, "student_id" to child.id)
        }
        fun invite(email: String): Pair<InviteAnotherParentActivity, String> {
            val screen = start<InviteAnotherParentActivity>(InviteAnotherParentActivity.createIntent(child.asAppUser()))
            screen.window.decorView.type(R.id.edit_text_email, email)
            return screen to screen.window.decorView.submit(R.id.button_send)
        }

        assertEquals(string(R.string.not_an_email), invite("grandma").second)
        val (sent, message) = invite("grandma@example.com")
        assertEquals(string(R.string.parent_invitation_sent), message)
        assertTrue(sent.isFinishing)
        val (_, again) = invite("grandma@example.com")
        assertEquals(string(R.string.parent_email_on_error_maximum_or_exists_toast_message), again)
        assertEquals(listOf("grandma@example.com"), records("parent_invitations").map { it["email"] })
    }

    private fun Store.User.asAppUser() = JsonUtil.mapper.convertValue(json(), User::class.java)
}
