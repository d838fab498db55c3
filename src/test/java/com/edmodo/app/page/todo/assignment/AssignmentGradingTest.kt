package com.edmodo.app.page.todo.assignment

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.todo.TimelineItemDetailActivity
import com.edmodo.app.page.todo.addClass
import com.edmodo.app.page.todo.assignment.teacher.AssignmentDetailTeacherActivity
import com.edmodo.app.page.todo.clickText
import com.edmodo.app.page.todo.recipientsOf
import com.edmodo.app.page.todo.texts
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.waitUntil
import com.edmodo.app.util.ABTestUtils
import com.edmodo.stubserver.AssignmentApi
import com.edmodo.stubserver.Store
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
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
class AssignmentGradingTest {
    @get:Rule
    val server = ServerRule()
    private lateinit var teacher: Store.User
    private lateinit var ann: Store.User
    private lateinit var ben: Store.User
    private lateinit var assignment: Map<String, Any?>

    /** Ann (who turned in "My answer") and Ben (who hasn't) in the teacher's class with the assignment. */
    @Before
    fun seed() {
        teacher = server.signIn("teacher")
        ann = server.addUser("student", "ann").apply { firstName = "Ann"; lastName = "Lee" }
        ben = server.addUser("student", "ben").apply { firstName = "Ben"; lastName = "Cho" }
        val math = server.addClass(teacher, "Math", ann, ben)
        synchronized(server.store) {
            assignment = AssignmentApi.add(server.store, teacher, "Fractions", System.currentTimeMillis() + 86_400_000, recipientsOf(math))
            server.store.table("assignment_submissions")[1L] = mutableMapOf("id" to 1L, "assignment_id" to assignment["id"],
                "creator_id" to ann.id, "content" to "My answer", "submitted_at" to System.currentTimeMillis())
        }
        ABTestUtils.saveAbTestState(ABTestUtils.TestKey.NEW_ASSIGNMENT_GRADING, "enabled")
        ABTestUtils.saveAbTestState(ABTestUtils.TestKey.NEW_ASSIGNMENT_SUBMISSION, "enabled")
    }

    /** The assignment's screen as the app opens it by id (a notification or link), past the what's-new page. */
    private fun openAssignment(): Activity = Robolectric.buildActivity(TimelineItemDetailActivity::class.java,
        TimelineItemDetailActivity.createIntent("assignment:${assignment["id"]}")).setup().get().also { activity ->
        waitUntil { activity.findViewById<View>(R.id.btn_continue) != null }
        activity.findViewById<View>(R.id.btn_continue).performClick()
    }

    /** The teacher's list of the class's students, then the grading screen of Ann's submission. */
    private fun openAnnsSubmission(): Pair<Activity, AssignmentDetailTeacherActivity> {
        val view = openAssignment()
        waitUntil { view.getString(R.string.assignment_graded_x_of_y, 0, 2) in texts(view.window.decorView) }
        clickText(view.window.decorView, "Ann Lee")
        val detail = Robolectric.buildActivity(AssignmentDetailTeacherActivity::class.java, shadowOf(view).peekNextStartedActivityForResult().intent).setup().get()
        waitUntil { "My answer" in texts(detail.window.decorView) }
        return view to detail
    }

    private fun AssignmentDetailTeacherActivity.grade(score: String, total: String) {
        findViewById<View>(R.id.btnGrade).performClick()
        findViewById<EditText>(R.id.etScore).setText(score)
        findViewById<EditText>(R.id.etTotalScore).setText(total)
        findViewById<View>(R.id.btnSave).performClick()
    }

    @Test
    fun teacherGradesASubmissionAndReturnsItAndTheStudentSeesTheGrade() {
        val (view, detail) = openAnnsSubmission()
        detail.grade("8", "10")
        waitUntil { detail.findViewById<TextView>(R.id.btnGrade).text == detail.getString(R.string.x_by_y, "8", "10") }
        // Back returns the graded student to the list.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        shadowOf(view).receiveResult(shadowOf(view).nextStartedActivityForResult.intent, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        waitUntil { view.getString(R.string.assignment_graded_x_of_y, 1, 2) in texts(view.window.decorView) }

        server.signIn(ann)
        val student = openAssignment()
        waitUntil { texts(student.window.decorView).any { it.endsWith(student.getString(R.string.graded) + " 8/10") } }
    }

    @Test
    fun aBlankGradeIsRefusedAndOneTheServerRefusesIsReported() {
        val (_, detail) = openAnnsSubmission()
        detail.grade("", "10")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(detail.getString(R.string.grade_empty_message), ShadowToast.getTextOfLatestToast())
        // The assignment is deleted (by a co-teacher) before the grade is saved.
        synchronized(server.store) { server.store.table("assignments").remove(assignment["id"]) }
        Thread.sleep(2100) // the save button takes one click per 2 s
        detail.findViewById<EditText>(R.id.etScore).setText("8")
        detail.findViewById<View>(R.id.btnSave).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == detail.getString(R.string.grading_error) }
        assertEquals(null, grade())
        assertEquals(detail.getString(R.string.grade), detail.findViewById<TextView>(R.id.btnGrade).text)
    }

    @Test
    fun aGradedSubmissionIsReturnedForResubmissionOnceAndTheStudentSeesTheRequest() {
        val (_, detail) = openAnnsSubmission()
        detail.grade("8", "10")
        waitUntil { detail.findViewById<TextView>(R.id.btnGrade).text == detail.getString(R.string.x_by_y, "8", "10") }
        detail.findViewById<View>(R.id.tvRequestResubmission).performClick()
        waitUntil { !detail.findViewById<View>(R.id.tvRequestResubmission).isEnabled }
        assertEquals("resubmission_requested", grade()!!["entity_status"])

        server.signIn(ann)
        val student = openAssignment()
        waitUntil { texts(student.window.decorView).any { it.endsWith(student.getString(R.string.resubmission_requested)) } }
    }

    @Test
    fun teacherSendsAReminderToTheStudentWhoHasNotViewedIt() {
        val view = openAssignment()
        waitUntil { view.findViewById<TextView>(R.id.tvReminderTip)?.isShown == true }
        val tip = view.findViewById<TextView>(R.id.tvReminderTip)
        assertTrue(tip.text.toString(), tip.text.startsWith(view.resources.getQuantityString(R.plurals.x_assignees_not_viewed, 1, 1)))
        (tip.text as Spanned).getSpans(0, tip.text.length, ClickableSpan::class.java).single().onClick(tip)
        val reminder = Robolectric.buildActivity(SendReminderActivity::class.java, shadowOf(view).peekNextStartedActivityForResult().intent).setup().get()
        assertEquals(view.resources.getQuantityString(R.plurals.x_reminder_message_count, 1, 1), reminder.findViewById<TextView>(R.id.tvNotify).text)
        // Without a text, Send is off and does nothing.
        assertFalse(shadowOf(reminder).optionsMenu.findItem(R.id.mnu_send).isEnabled)
        shadowOf(reminder).clickMenuItem(R.id.mnu_send)
        assertFalse(reminder.isFinishing)
        reminder.findViewById<EditText>(R.id.etReminderText).setText("Please turn in Fractions")
        shadowOf(reminder).clickMenuItem(R.id.mnu_send)
        shadowOf(view).receiveResult(shadowOf(view).nextStartedActivityForResult.intent, shadowOf(reminder).resultCode, shadowOf(reminder).resultIntent)
        assertFalse(tip.isShown)
        waitUntil { synchronized(server.store) { server.store.table("chat_messages").size == 1 } }
        val message = synchronized(server.store) { server.store.table("chat_messages").values.single() }
        val members = synchronized(server.store) { server.store.table("chat_room_members").values.filter { it["chat_room_id"] == message["chat_room_id"] }.map { it["user_id"] } }
        assertEquals(setOf(teacher.id, ben.id), members.toSet())
        assertTrue((message["content"] as Map<*, *>)["text"].toString().startsWith("Please turn in Fractions "))
    }

    private fun grade() = synchronized(server.store) { AssignmentApi.grade(server.store, "assignment", assignment["id"] as Long, ann.id) }
}
