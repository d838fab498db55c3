package com.edmodo.app.page.todo.task

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.stream.list.MainStreamFragment
import com.edmodo.app.page.todo.TaskDetailFragment
import com.edmodo.app.page.todo.TimelineDetailActivity
import com.edmodo.app.page.todo.addClass
import com.edmodo.app.page.todo.clickText
import com.edmodo.app.page.todo.calendar.PlannerCalendarActivity
import com.edmodo.app.page.todo.texts
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.fragment
import com.edmodo.app.testing.nextStarted
import com.edmodo.app.testing.start
import com.edmodo.app.testing.startNext
import com.edmodo.app.testing.waitUntil
import com.edmodo.library.util.JsonUtil
import com.edmodo.stubserver.StreamApi
import com.edmodo.stubserver.TodoApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TaskTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun studentAddsAPostToTheirPlannerAsATask() {
        val teacher = server.addUser("teacher")
        val student = server.signIn("student")
        val math = server.addClass(teacher, "Math", student)
        val post = synchronized(server.store) { StreamApi.post(server.store, teacher, "Read chapter 4", math.id) }
        val stream = start<NavigationTabActivity>(NavigationTabActivity.createIntent()).fragment<MainStreamFragment>()
        val list = stream.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        var row: View? = null
        waitUntil {
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Read chapter 4" in texts(it) }
            row != null
        }
        row!!.findViewById<View>(R.id.button_add_to_plan).performClick()
        val task = startNext<TaskCreationActivity>()
        waitUntil { "Math" in texts(task.findViewById(R.id.text_view_class)) }
        task.findViewById<EditText>(R.id.edit_text_task_title).setText("Chapter 4")
        task.findViewById<View>(R.id.text_view_due_date).performClick()
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, task.getString(R.string.tomorrow))
        task.findViewById<View>(R.id.text_view_save).performClick()
        waitUntil { task.isFinishing }
        val saved = synchronized(server.store) { server.store.table("tasks").values.single() }
        assertEquals(listOf("Chapter 4", "Read chapter 4", math.id, "Group"),
            listOf(saved["title"], saved["description"], saved["class_id"], saved["class_type"]))
        // with a link back to the post
        val link = ((saved["attachments"] as Map<*, *>)["links"] as List<*>).single() as Map<*, *>
        assertEquals(AppSettings.current.urlPostPrefix + post["id"], link["url"])
        // and in the planner, under its class
        val planner = start<PlannerCalendarActivity>(PlannerCalendarActivity.createIntent())
        waitUntil { texts(planner.window.decorView).let { shown -> "Chapter 4" in shown && shown.any { it.endsWith("| Math") } } }
        // which opens it
        clickText(planner.window.decorView, "Chapter 4")
        val detail = startNext<TimelineDetailActivity>()
        waitUntil { "Chapter 4" in texts(detail.window.decorView) }
    }

    @Test
    fun aTaskWithoutATitleOrWithANoteOver500CharactersIsRefused() {
        server.signIn("teacher")
        val planner = start<PlannerCalendarActivity>(PlannerCalendarActivity.createIntent())
        shadowOf(planner).clickMenuItem(R.id.action_calendar_add)
        val task = startNext<TaskCreationActivity>()
        fun refuses(message: Int) {
            task.findViewById<View>(R.id.text_view_save).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(task.getString(message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            dialog.dismiss()
        }
        refuses(R.string.message_no_title)
        task.findViewById<EditText>(R.id.edit_text_task_title).setText("Buy a notebook")
        task.findViewById<View>(R.id.text_view_notes).performClick()
        task.findViewById<EditText>(R.id.edit_text_notes).setText("x".repeat(501))
        refuses(R.string.message_description_too_long)
        assertTrue(synchronized(server.store) { server.store.table("tasks").isEmpty() })
    }

    @Test
    fun anEditedTaskIsStillSavedAsAnEditAfterTheScreenIsRecreated() {
        val teacher = server.signIn("teacher")
        val record = synchronized(server.store) {
            val id = server.store.nextId()
            mutableMapOf<String, Any?>("id" to id, "creator_id" to teacher.id, "created_at" to System.currentTimeMillis(),
                "title" to "Buy a notebook", "status" to "incomplete").also { server.store.table("tasks")[id] = it }
        }
        val item = synchronized(server.store) {
            JsonUtil.mapper.convertValue(TodoApi.timelineItem(server.store, "task", record, teacher.id, teacher), TimelineItem::class.java)
        }
        // e.g. the device is rotated while the edit screen is open
        val task = Robolectric.buildActivity(TaskCreationActivity::class.java, TaskCreationActivity.createIntent(item)).setup().recreate().get()
        task.findViewById<EditText>(R.id.edit_text_task_title).setText("Buy two notebooks")
        task.findViewById<View>(R.id.text_view_save).performClick()
        waitUntil { task.isFinishing }
        assertEquals(listOf("Buy two notebooks"), synchronized(server.store) { server.store.table("tasks").values.map { it["title"] } })
    }

    @Test
    fun aTaskMarkedDoneAfterItsDueDateWasEditedKeepsTheEditedDueDate() {
        val student = server.signIn("student")
        val inAWeek = (System.currentTimeMillis() / 3_600_000 + 7 * 24) * 3_600_000
        val record = synchronized(server.store) {
            val id = server.store.nextId()
            mutableMapOf<String, Any?>("id" to id, "creator_id" to student.id, "created_at" to System.currentTimeMillis(),
                "title" to "Buy a notebook", "status" to "active", "due_at" to inAWeek).also { server.store.table("tasks")[id] = it }
        }
        val item = synchronized(server.store) {
            JsonUtil.mapper.convertValue(TodoApi.timelineItem(server.store, "task", record, student.id, student), TimelineItem::class.java)
        }
        val detail = start<TimelineDetailActivity>(TimelineDetailActivity.createIntent(listOf(item), 0, null))
        detail.fragment<TaskDetailFragment>().requireView().findViewById<View>(R.id.image_view_edit).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.let { detail.getString(R.string.edit) in texts(it.window!!.decorView) } == true }
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, detail.getString(R.string.edit))
        // the edit screen: due tomorrow instead
        val editIntent = nextStarted()
        val edit = start<TaskCreationActivity>(editIntent)
        edit.findViewById<View>(R.id.text_view_due_date).performClick()
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, edit.getString(R.string.tomorrow))
        edit.findViewById<View>(R.id.text_view_save).performClick()
        waitUntil { edit.isFinishing }
        val edited = synchronized(server.store) { record["due_at"] }
        assertNotEquals(inAWeek, edited)
        shadowOf(detail).receiveResult(editIntent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        // then marked done
        detail.findViewById<View>(R.id.text_view_task_cta).performClick()
        waitUntil { detail.isFinishing }
        assertEquals(listOf("complete", edited), synchronized(server.store) { listOf(record["status"], record["due_at"]) })
    }
}
