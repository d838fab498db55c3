package com.edmodo.app.page.todo.assignment

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.todo.TimelineItemDetailActivity
import com.edmodo.app.page.todo.addClass
import com.edmodo.app.page.todo.assignment.submissions.AssignmentSubmissionOpActivity
import com.edmodo.app.page.todo.recipientsOf
import com.edmodo.app.page.todo.texts
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.waitUntil
import com.edmodo.app.util.ABTestUtils
import com.edmodo.stubserver.AssignmentApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class AssignmentSubmissionTest {
    @get:Rule
    val server = ServerRule()

    /** The student's detail of an assignment "Fractions" due at the time, opened by its id. */
    private fun assignmentDetail(dueAt: Long, lockAfterDue: Boolean): TimelineItemDetailActivity {
        val teacher = server.addUser("teacher")
        val student = server.signIn("student")
        val math = server.addClass(teacher, "Math", student)
        val id = synchronized(server.store) {
            AssignmentApi.add(server.store, teacher, "Fractions", dueAt, recipientsOf(math)).also { it["lock_after_due"] = lockAfterDue }["id"]
        }
        return Robolectric.buildActivity(TimelineItemDetailActivity::class.java, TimelineItemDetailActivity.createIntent("assignment:$id")).setup().get()
    }

    /** The student's turn-in screen of an assignment due at the time, opened from its detail. */
    private fun turnInScreen(dueAt: Long, lockAfterDue: Boolean): AssignmentSubmissionOpActivity {
        ABTestUtils.saveAbTestState(ABTestUtils.TestKey.NEW_ASSIGNMENT_SUBMISSION, "enabled")
        val detail = assignmentDetail(dueAt, lockAfterDue)
        waitUntil { detail.findViewById<View>(R.id.btn_continue) != null }
        detail.findViewById<View>(R.id.btn_continue).performClick()
        waitUntil { detail.findViewById<View>(R.id.btn_submit)?.isShown == true }
        detail.findViewById<View>(R.id.btn_submit).performClick()
        val started = shadowOf(detail).nextStartedActivityForResult
        return Robolectric.buildActivity(AssignmentSubmissionOpActivity::class.java, started.intent).setup().get()
    }

    @Test
    fun studentTurnsInAnAnswer() {
        val op = turnInScreen(System.currentTimeMillis() + 86_400_000, false)
        op.findViewById<EditText>(R.id.rich_text_editor).setText("Half of 8 is 4")
        op.findViewById<View>(R.id.btn_submit_assignment).performClick()
        waitUntil { op.isFinishing }
        val submission = synchronized(server.store) { server.store.table("assignment_submissions").values.single() }
        assertEquals("Half of 8 is 4", submission["content"])
    }

    @Test
    fun theOlderDetailShowsTitleAndDueDateThenTheSubmittedDate() {
        val detail = assignmentDetail(System.currentTimeMillis() + 86_400_000, false)
        waitUntil { detail.findViewById<TextView>(R.id.text_view_name)?.text?.toString() == "Fractions" }
        assertTrue(detail.findViewById<TextView>(R.id.text_view_due_submission_date).text.startsWith("Due on "))
        waitUntil { detail.findViewById<EditText>(R.id.edit_text_message_body) != null }
        detail.findViewById<EditText>(R.id.edit_text_message_body).setText("Half of 8 is 4")
        shadowOf(detail).clickMenuItem(R.id.menu_submit)
        waitUntil { detail.isFinishing }
        val reopened = Robolectric.buildActivity(TimelineItemDetailActivity::class.java, detail.intent).setup().get()
        waitUntil { reopened.findViewById<TextView>(R.id.text_view_due_submission_date)?.text?.startsWith("Submitted ") == true }
    }

    @Test
    fun anEmptyAnswerIsRefusedAndSoIsOneAfterTheDueDateOfALockedAssignment() {
        val op = turnInScreen(System.currentTimeMillis() + 86_400_000, true)
        op.findViewById<View>(R.id.btn_submit_assignment).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(op.getString(R.string.assignment_submission_empty_message), ShadowToast.getTextOfLatestToast())
        // The due date passes while the screen is open.
        synchronized(server.store) { server.store.table("assignments").values.single()["due_at"] = System.currentTimeMillis() - 1 }
        op.findViewById<EditText>(R.id.rich_text_editor).setText("Late answer")
        Thread.sleep(2100) // the button takes one click per 2 s
        op.findViewById<View>(R.id.btn_submit_assignment).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == op.getString(R.string.error_turn_in_assignment_message) }
        assertTrue(synchronized(server.store) { server.store.table("assignment_submissions").isEmpty() })
    }
}
