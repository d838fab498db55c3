package com.edmodo.app.page.stream.detail

import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.stream.PeopleWhoLikeActivity
import com.edmodo.app.page.stream.list.MainStreamFragment
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.clickText
import com.edmodo.app.testing.fragment
import com.edmodo.app.testing.shows
import com.edmodo.app.testing.start
import com.edmodo.app.testing.startNext
import com.edmodo.app.testing.waitUntil
import com.edmodo.stubserver.GroupApi
import com.edmodo.stubserver.Store
import com.edmodo.stubserver.StreamApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MessageDetailTest {
    @get:Rule
    val server = ServerRule()

    private fun table(name: String) = synchronized(server.store) { server.store.table(name).values.toList() }

    private lateinit var student: Store.User
    private lateinit var member: Map<String, Any>

    /** A student of the teacher's class opens the teacher's post from the stream; the post's screen is returned. */
    private fun openTheTeachersPost(): MessageDetailFragment {
        val teacher = server.addUser("teacher")
        student = server.signIn("student")
        val group = GroupApi.createGroup(server.store, teacher, "Math", "student")
        member = GroupApi.addMembership(server.store, group["id"] as Long, student.id, "read_write_member")
        StreamApi.post(server.store, teacher, "field trip friday", group["id"] as Long)

        val stream = start<NavigationTabActivity>(NavigationTabActivity.createIntent()).fragment<MainStreamFragment>()
        waitUntil { stream.shows("field trip friday") }
        stream.requireView().clickText("field trip friday")
        return startNext<MessageDetailActivity>().fragment<MessageDetailFragment>()
    }

    @Test
    fun openAPostReplyLikeItAndSeeWhoLiked() {
        val detail = openTheTeachersPost()
        waitUntil { detail.shows("field trip friday") }

        val view = detail.requireView()
        val reply = view.findViewById<View>(R.id.add_comment_view)
        reply.findViewById<EditText>(R.id.edit_text_comment).setText("I'll bring snacks")
        reply.findViewById<View>(R.id.text_view_post).performClick()
        waitUntil { table("replies").isNotEmpty() }
        assertEquals(listOf(student.id), table("replies").map { it["creator_id"] })
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.adapter!!.itemCount == 3 }
        list.scrollToPosition(2)
        waitUntil { list.shows("I'll bring snacks") }
        list.scrollToPosition(0)

        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        val post = list.findViewHolderForAdapterPosition(0)!!.itemView
        post.findViewById<View>(R.id.button_like).performClick()
        waitUntil { table("reactions").isNotEmpty() }
        val likes = detail.resources.getQuantityString(R.plurals.x_people_liked_this_post, 1, 1)
        waitUntil { post.shows(likes) }

        post.clickText(likes)
        val people = startNext<PeopleWhoLikeActivity>()
        waitUntil { people.shows("Test Student") }
    }

    @Test
    fun aLikeThatFailedCanBeSentAgainOnceThePostIsBack() {
        val detail = openTheTeachersPost()
        val view = detail.requireView()
        waitUntil { view.findViewById<EditText>(R.id.edit_text_comment).isEnabled } // the post is loaded
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        val like = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.button_like)

        // Out of the class for a moment: the post is not found and the like fails.
        synchronized(server.store) { server.store.table("group_memberships").remove(member["id"]) }
        like.performClick()
        waitUntil { ShadowToast.shownToastCount() == 1 }
        synchronized(server.store) { server.store.table("group_memberships")[member["id"] as Long] = member }

        like.performClick() // it still shows liked: unlike (no such reaction), then like again
        waitUntil { ShadowToast.shownToastCount() == 2 }
        like.performClick()
        waitUntil { table("reactions").isNotEmpty() }
        assertEquals(listOf(student.id), table("reactions").map { it["creator_id"] })
    }

    @Test
    fun aFailedUploadLeavesNothingToPost() {
        val detail = openTheTeachersPost()
        val view = detail.requireView()
        waitUntil { view.findViewById<EditText>(R.id.edit_text_comment).isEnabled } // the post is loaded
        val post = view.findViewById<View>(R.id.text_view_post)

        // A picked file that is gone by the time it is sent: its upload fails.
        detail.onLocalFileCreated(LocalFile("local-1", Uri.fromFile(java.io.File("/nonexistent/notes.txt")), "notes.txt", 10L))
        assertTrue(post.isEnabled)
        waitUntil { ShadowToast.shownToastCount() == 1 }
        assertEquals(detail.getString(R.string.error_uploading_file), ShadowToast.getTextOfLatestToast())
        assertFalse(post.isEnabled)
    }
}
