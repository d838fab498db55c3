package com.edmodo.app.page.stream.detail

import android.view.View
import android.widget.EditText
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.stream.PeopleWhoLikeActivity
import com.edmodo.app.page.stream.list.MainStreamFragment
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.clickText
import com.edmodo.app.testing.shows
import com.edmodo.app.testing.start
import com.edmodo.app.testing.startNext
import com.edmodo.app.testing.waitUntil
import com.edmodo.stubserver.GroupApi
import com.edmodo.stubserver.StreamApi
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageDetailTest {
    @get:Rule
    val server = ServerRule()

    private fun table(name: String) = synchronized(server.store) { server.store.table(name).values.toList() }

    @Test
    fun openAPostReplyLikeItAndSeeWhoLiked() {
        val teacher = server.addUser("teacher")
        val student = server.signIn("student")
        val group = GroupApi.createGroup(server.store, teacher, "Math", "student")
        GroupApi.addMembership(server.store, group["id"] as Long, student.id, "read_write_member")
        StreamApi.post(server.store, teacher, "field trip friday", group["id"] as Long)

        val stream = start<NavigationTabActivity>(NavigationTabActivity.createIntent())
            .supportFragmentManager.fragments.filterIsInstance<MainStreamFragment>().first()
        waitUntil { stream.shows("field trip friday") }
        stream.requireView().clickText("field trip friday")
        val detail = startNext<MessageDetailActivity>().supportFragmentManager.fragments
            .filterIsInstance<MessageDetailFragment>().first()
        waitUntil { detail.shows("field trip friday") }

        val view = detail.requireView()
        view.findViewById<EditText>(R.id.edit_text_comment).setText("I'll bring snacks")
        view.findViewById<View>(R.id.text_view_post).performClick()
        waitUntil { detail.shows("I'll bring snacks") }
        assertEquals(listOf(student.id), table("replies").map { it["creator_id"] })

        view.findViewById<View>(R.id.button_like).performClick()
        waitUntil { table("reactions").isNotEmpty() }
        val likes = detail.resources.getQuantityString(R.plurals.x_people_liked_this_post, 1, 1)
        waitUntil { detail.shows(likes) }

        view.clickText(likes)
        val people = startNext<PeopleWhoLikeActivity>()
        waitUntil { people.shows("Test Student") }
    }
}
