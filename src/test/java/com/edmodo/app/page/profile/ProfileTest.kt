package com.edmodo.app.page.profile

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import com.edmodo.androidlibrary.R
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.page.group.click
import com.edmodo.app.page.group.find
import com.edmodo.app.page.group.startForResult
import com.edmodo.app.page.profile.student.CareerGoalActivity
import com.edmodo.app.page.profile.student.CareerGoalFragment
import com.edmodo.app.page.profile.student.LearningStyleListActivity
import com.edmodo.app.page.profile.student.LearningStyleListFragment
import com.edmodo.app.page.profile.student.fragment.CareerGoalListFragment
import com.edmodo.stubserver.GroupApi
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.parents.InviteParentActivity
import com.edmodo.app.page.parents.InviteParentFragment
import com.edmodo.app.page.profile.teacher.TeacherProfileFragment
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.start
import com.edmodo.app.testing.startNext
import com.edmodo.app.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule
    val server = ServerRule()

    private fun ProfileActivity.shown(id: Int): View {
        var view: View? = null
        waitUntil { find<TeacherProfileFragment>().view?.findViewById<View>(id).also { view = it } != null }
        return view!!
    }

    private fun ProfileActivity.message() = (shown(R.id.textview_connection_message) as TextView).text.toString()

    @Test
    fun aTeacherAsksAnotherToConnectWhoAcceptsAndTheyShowAmongTheConnections() {
        val ann = server.addUser("teacher").apply { firstName = "Ann"; lastName = "Lee" }
        val bob = server.signIn("teacher").apply { firstName = "Bob"; lastName = "Ray" }

        val annProfile = start<ProfileActivity>(ProfileActivity.createIntent(ann.id))
        waitUntil { annProfile.findViewById<TextView>(R.id.textview_user_name)?.text?.contains("Lee") == true }
        waitUntil { annProfile.shown(R.id.button_add_connection).isShown }
        annProfile.shown(R.id.button_add_connection).performClick()
        waitUntil { annProfile.message() == annProfile.getString(R.string.pending_connection_message) }
        assertEquals("pending", server.store.table("connections").values.single()["status"])

        server.signIn(ann)
        val main = start<NavigationTabActivity>(NavigationTabActivity.createIntent())
        main.onGoToProfile()
        val ownProfile = startNext<ProfileActivity>()
        waitUntil { ownProfile.findViewById<TextView>(R.id.textview_user_name)?.text?.contains("Lee") == true }
        assertNull(ownProfile.find<TeacherProfileFragment>().view?.findViewById<View>(R.id.button_add_connection))
        val bobProfile = start<ProfileActivity>(ProfileActivity.createIntent(bob.id))
        waitUntil { bobProfile.shown(R.id.linearlayout_respond_container).isShown }
        bobProfile.shown(R.id.button_accept_connection).performClick()
        waitUntil { server.store.table("connections").values.single()["status"] == "active" }
        waitUntil { bobProfile.message().contains("Ray") }

        val connections = start<ProfileActivity>(ProfileActivity.createIntent(ann.id)).shown(R.id.gridview_connections) as GridView
        waitUntil { connections.adapter?.count == 1 }
    }

    @Test
    fun aStudentSeesTheClassmatesAndPicksALearningStyleAndACareerGoal() {
        val teacher = server.addUser("teacher")
        val student = server.signIn("student")
        val id = GroupApi.createGroup(server.store, teacher, "Math", "student")["id"] as Long
        GroupApi.addMembership(server.store, id, student.id, "read_write_member")
        GroupApi.addMembership(server.store, id, server.addUser("student").apply { firstName = "Tom" }.id, "read_write_member")
        server.addUser("student") // in no class of theirs

        val main = start<NavigationTabActivity>(NavigationTabActivity.createIntent())
        main.onGoToProfile()
        val profile = startNext<ProfileActivity>()
        val classmates = profile.shownView(R.id.gridview_classmates) as GridView
        waitUntil { classmates.adapter?.count == 1 }

        profile.shownView(R.id.button_add_learning_style).also { waitUntil { it.isShown } }.performClick()
        profile.startForResult<LearningStyleListActivity> { list ->
            list.find<LearningStyleListFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view).click("visual")
        }
        waitUntil { (profile.shownView(R.id.textview_learning_style_name) as TextView).text == "visual" }

        profile.shownView(R.id.button_add_career_goal).also { waitUntil { it.isShown } }.performClick()
        profile.startForResult<CareerGoalActivity> { careers ->
            careers.find<CareerGoalFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view).click("Science")
            careers.find<CareerGoalListFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view).click("Astronomer")
        }
        waitUntil { (profile.shownView(R.id.textview_career_goal_title) as TextView).text == "Astronomer" }
        assertEquals("visual", (student.extra["learning_style"] as Map<*, *>)["type"])
    }

    @Test
    fun aStudentInvitesAParentFromTheirOwnProfile() {
        val student = server.signIn("student")
        val main = start<NavigationTabActivity>(NavigationTabActivity.createIntent())
        main.onGoToProfile()
        val profile = startNext<ProfileActivity>()
        profile.shownView(R.id.textview_invite_parent).also { waitUntil { it.isShown } }.performClick()

        val invite = startNext<InviteParentActivity>()
        val form = invite.find<InviteParentFragment>().requireView()
        form.findViewById<EditText>(R.id.etEmail).setText("mum@example.com")
        form.findViewById<Button>(R.id.btnSendEmail).performClick()
        waitUntil { invite.isFinishing }
        // Sent for the signed-in student, not for student id 0.
        assertEquals(student.id, server.store.table("parent_invitations").values.single()["student_id"])
    }

    private fun ProfileActivity.shownView(id: Int): View {
        var view: View? = null
        waitUntil { findViewById<View>(id).also { view = it } != null }
        return view!!
    }
}
