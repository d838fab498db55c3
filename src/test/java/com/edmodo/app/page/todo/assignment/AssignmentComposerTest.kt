package com.edmodo.app.page.todo.assignment

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.todo.addClass
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AssignmentComposerTest {
    @get:Rule
    val server = ServerRule()

    private fun composer(): Activity {
        val teacher = server.signIn("teacher")
        val group = server.addClass(teacher, "Math")
        return Robolectric.buildActivity(AssignmentComposerActivity::class.java, AssignmentComposerActivity.createIntent(listOf(group), null)).setup().get()
    }

    private fun Activity.fill(title: String, due: Date?, body: String) {
        findViewById<EditText>(R.id.edit_text_title).setText(title)
        if (due != null) {
            findViewById<android.view.View>(R.id.due_date_container).performClick()
            val picker = shadowOf(this).peekNextStartedActivityForResult()
            shadowOf(this).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("date", due))
        }
        val list = findViewById<RecyclerView>(R.id.attachments_view)
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        (list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.edit_text_message_body)).setText(body)
    }

    @Test
    fun teacherAssignsToTheClass() {
        val activity = composer()
        activity.fill("Fractions", Date(System.currentTimeMillis() + 86_400_000), "Do page 12")
        shadowOf(activity).clickMenuItem(R.id.mnu_create_item)
        waitUntil { activity.isFinishing }
        val assignment = synchronized(server.store) { server.store.table("assignments").values.single() }
        assertEquals(listOf("Fractions", "Do page 12"), listOf(assignment["title"], assignment["description"]))
    }

    @Test
    fun aMissingTitleOrDueDateIsRefused() {
        val activity = composer()
        activity.fill("", null, "Do page 12")
        shadowOf(activity).clickMenuItem(R.id.mnu_create_item)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.assignment_title_empty_message), ShadowToast.getTextOfLatestToast())
        activity.fill("Fractions", null, "Do page 12")
        shadowOf(activity).clickMenuItem(R.id.mnu_create_item)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.no_due_date_message), ShadowToast.getTextOfLatestToast())
        assertTrue(synchronized(server.store) { server.store.table("assignments").isEmpty() })
    }
}
