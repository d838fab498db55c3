package com.edmodo.app.page.group

import android.widget.EditText
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.launch.navigation.ClassesFragment
import com.edmodo.app.page.launch.navigation.StudentClassesTabFragment
import androidx.viewpager.widget.ViewPager
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.nextStarted
import com.edmodo.app.testing.start
import com.edmodo.app.testing.waitUntil
import com.edmodo.stubserver.GroupApi
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class JoinClassTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun aStudentJoinsByCodeALockedClassWaitsForApprovalAndAWrongCodeIsRefused() {
        val teacher = server.addUser("teacher")
        val math = GroupApi.createGroup(server.store, teacher, "Math", "student")
        val art = GroupApi.createGroup(server.store, teacher, "Art", "student").apply { this["locked"] = true }
        val student = server.signIn("student")
        val main = start<NavigationTabActivity>(NavigationTabActivity.createIntent(102))
        main.find<StudentClassesTabFragment>().requireView().findViewById<ViewPager>(R.id.pager).currentItem = 1
        val classes = main.find<ClassesFragment>()
        fun join(code: String) {
            val menu = classes.requireView().findViewById<FloatingActionMenu>(R.id.floating_action_menu)
            (0 until menu.childCount).map { menu.getChildAt(it) }.first { it is FloatingActionButton }.performClick()
            shownDialog().findViewById<EditText>(R.id.edit_text_input).setText(code)
            clickDialog()
        }

        join("nope42")
        waitUntil { ShadowToast.showedToast(main.getString(R.string.error_join_group_invalid_code)) }

        join(art["code"] as String)
        waitUntil { shownDialog().findViewById<TextView>(android.R.id.message)?.text == main.getString(R.string.join_request_added_to_queue, "Art") }
        assertEquals(GroupApi.PENDING, GroupApi.membershipOf(server.store, art["id"] as Long, student.id)!!["type"])
        clickDialog()

        join((math["code"] as String).uppercase())
        assertEquals(GroupDetailActivity::class.java.name, nextStarted().component?.className)
        assertEquals("read_write_member", GroupApi.membershipOf(server.store, math["id"] as Long, student.id)!!["type"])
        waitUntil { classes.names() == listOf("Math") }
    }
}
