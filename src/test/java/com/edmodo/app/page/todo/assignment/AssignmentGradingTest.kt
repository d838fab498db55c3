package com.edmodo.app.page.todo.assignment

import android.view.View
import android.widget.EditText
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
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class AssignmentGradingTest {
    @get:Rule
    val server = ServerRule()
    private lateinit var teacher: Store.User
    private lateinit var ann: Store.User
    private lateinit var assignment: Map<String, Any?>

    @Before
    fun seed() {
        com.edmodo.app.page.todo.debugLog()
        teacher = server.signIn("teacher")
        ann = server.addUser("student", "ann").apply { firstName = "Ann"; lastName = "Lee" }
        val ben = server.addUser("student", "ben").apply { firstName = "Ben"; lastName = "Cho" }
        val math = server.addClass(teacher, "Math", ann, ben)
        synchronized(server.store) {
            assignment = AssignmentApi.add(server.store, teacher, "Fractions", System.currentTimeMillis() + 86_400_000, recipientsOf(math))
            server.store.table("assignment_submissions")[1L] = mutableMapOf("id" to 1L, "assignment_id" to assignment["id"],
                "creator_id" to ann.id, "content" to "My answer", "submitted_at" to System.currentTimeMillis())
        }
        ABTestUtils.saveAbTestState(ABTestUtils.TestKey.NEW_ASSIGNMENT_GRADING, "enabled")
    }

    private fun openAssignment() = Robolectric.buildActivity(TimelineItemDetailActivity::class.java,
        TimelineItemDetailActivity.createIntent("assignment:${assignment["id"]}")).setup().get().also { activity ->
        waitUntil { activity.findViewById<View>(R.id.btn_continue) != null }
        activity.findViewById<View>(R.id.btn_continue).performClick()
        try { shadowOf(android.os.Looper.getMainLooper()).idle() } catch (e: Throwable) { (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.forEach { println("FRAG " + it + " " + it.view); it.view?.let { v -> com.edmodo.app.page.todo.debugDump(v) } }; throw e }
        waitUntil { activity.getString(R.string.assignment_graded_x_of_y, 0, 2) in texts(activity.window.decorView) }
    }

    @Test
    fun teacherGradesASubmissionAndReturnsIt() {
        val view = openAssignment()
        clickText(view.window.decorView, "Ann Lee")
        val detail = Robolectric.buildActivity(AssignmentDetailTeacherActivity::class.java, shadowOf(view).nextStartedActivityForResult.intent).setup().get()
        try { waitUntil { "My answer" in texts(detail.window.decorView) } } finally { com.edmodo.app.page.todo.debugDump(detail.window.decorView) }
        detail.findViewById<View>(R.id.btnGrade).performClick()
        detail.findViewById<EditText>(R.id.etScore).setText("8")
        detail.findViewById<EditText>(R.id.etTotalScore).setText("10")
        detail.findViewById<View>(R.id.btnSave).performClick()
        waitUntil { grade()?.get("grade_score") == "8" }
        detail.findViewById<View>(R.id.tvRequestResubmission).performClick()
        waitUntil { grade()?.get("entity_status") == "resubmission_requested" }
        assertEquals("10", grade()!!["grade_total"])
    }

    private fun grade() = synchronized(server.store) { AssignmentApi.grade(server.store, "assignment", assignment["id"] as Long, ann.id) }
}
