package com.edmodo.app.page.stream.composer

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.stream.list.MainStreamFragment
import com.edmodo.app.page.stream.recipients.ClassAndGroupRecipientsListFragment
import com.edmodo.app.page.stream.recipients.SelectRecipientsActivity
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.clickText
import com.edmodo.app.testing.fragment
import com.edmodo.app.testing.nextStarted
import com.edmodo.app.testing.shows
import com.edmodo.app.testing.start
import com.edmodo.app.testing.startNext
import com.edmodo.app.testing.waitUntil
import com.edmodo.stubserver.GroupApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ComposerTest {
    @get:Rule
    val server = ServerRule()

    private fun posts() = synchronized(server.store) { server.store.table("messages").values.toList() }

    /** From the main stream's "class post" button: the class picked, then the composer opened for it. */
    private fun composeToClass(): ComposerActivity {
        val teacher = server.signIn("teacher")
        GroupApi.createGroup(server.store, teacher, "Math", "student")
        val main = start<NavigationTabActivity>(NavigationTabActivity.createIntent())
        main.fragment<MainStreamFragment>().requireView().findViewById<View>(R.id.fab_teacher_class_post).performClick()
        val pickIntent: Intent = nextStarted()
        val pick = start<SelectRecipientsActivity>(pickIntent)
        val classes = pick.fragment<ClassAndGroupRecipientsListFragment>()
        waitUntil { classes.shows("Math") }
        classes.requireView().clickText("Math")
        shadowOf(pick).clickMenuItem(R.id.mnu_done)
        assertEquals(Activity.RESULT_OK, shadowOf(pick).resultCode)
        shadowOf(main).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).resultIntent)
        return startNext()
    }

    @Test
    fun anEmptyPostIsRefusedAndAWrittenOneGoesToTheClass() {
        val composer = composeToClass()
        val fragment = composer.fragment<ComposerFragment>()
        shadowOf(composer).clickMenuItem(R.id.mnu_send)
        val refusal = ShadowDialog.getLatestDialog()
        assertEquals(composer.getString(R.string.message_empty_message), refusal.findViewById<TextView>(android.R.id.message).text.toString())
        assertTrue(posts().isEmpty())

        fragment.requireView().findViewById<EditText>(R.id.edit_text_message_body).setText("Quiz on Friday")
        shadowOf(composer).clickMenuItem(R.id.mnu_send)
        waitUntil { posts().isNotEmpty() }
        val post = posts().single()
        assertEquals("Quiz on Friday", post["text"])
        assertEquals(listOf("Math"), (post["recipients"] as Map<*, *>)["groups"].let { groups ->
            (groups as List<*>).map { synchronized(server.store) { server.store.table("groups")[((it as Map<*, *>)["id"] as Number).toLong()]!!["title"] } }
        })
        waitUntil { composer.isFinishing }
    }

    @Test
    fun aPollIsPostedWithItsAnswers() {
        val composer = composeToClass()
        composer.fragment<ComposerFragment>().requireView().findViewById<View>(R.id.button_add_poll).performClick()
        val pollIntent = nextStarted()
        val pollActivity = start<CreatePollActivity>(pollIntent)
        val poll = pollActivity.fragment<CreatePollFragment>()
        poll.setQuestionText("Field trip?")
        poll.setInputText(0, "Zoo")
        poll.setInputText(1, "Museum")
        shadowOf(pollActivity).clickMenuItem(R.id.mnu_attach)
        shadowOf(composer).receiveResult(pollIntent, shadowOf(pollActivity).resultCode, shadowOf(pollActivity).resultIntent)
        shadowOf(composer).clickMenuItem(R.id.mnu_send)
        waitUntil { posts().isNotEmpty() }
        val post = posts().single()
        assertEquals("poll", post["content_type"])
        assertEquals(listOf("Zoo", "Museum"), (post["poll_answers"] as List<*>).map { (it as Map<*, *>)["answer"] })
    }
}
