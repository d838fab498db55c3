package com.edmodo.app.page.todo.assignment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.page.common.DateTimePickerActivity
import com.edmodo.app.page.group.clickDialog
import com.edmodo.app.page.group.openClass
import com.edmodo.app.page.group.startForResult
import com.edmodo.app.page.todo.TimelineItemDetailActivity
import com.edmodo.app.page.todo.addClass
import com.edmodo.app.page.todo.assignment.widget.AssignmentOptionsFragment
import com.edmodo.app.page.todo.recipientsOf
import com.edmodo.app.page.todo.texts
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.fragment
import com.edmodo.app.testing.nextStarted
import com.edmodo.app.testing.startNext
import com.edmodo.app.testing.tap
import com.edmodo.app.testing.tapOpen
import com.edmodo.app.testing.textViews
import com.edmodo.app.testing.waitUntil
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.widget.bottomsheet.CoAuthoringPermissionBottomSheet
import com.edmodo.library.util.JsonUtil
import com.edmodo.stubserver.AssignmentApi
import com.edmodo.stubserver.LibraryApi
import com.github.clans.fab.FloatingActionMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AssignmentComposerTest {
    @get:Rule
    val server = ServerRule()

    /** The composer that the class page's create menu opens for a new assignment. */
    private fun composer(): Activity {
        server.addClass(server.signIn("teacher"), "Math")
        val page = openClass("Math")
        page.findViewById<FloatingActionMenu>(R.id.floating_action_menu).tapOpen()
        waitUntil { page.findViewById<View>(R.id.fab_new_assignment) != null }
        page.findViewById<View>(R.id.fab_new_assignment).tap()
        return startNext<AssignmentComposerActivity>()
    }

    /** Fills the form; the due date is the picker's own (its date, then its time, as offered). */
    private fun Activity.fill(title: String, withDueDate: Boolean, body: String) {
        findViewById<EditText>(R.id.edit_text_title).setText(title)
        if (withDueDate) {
            findViewById<View>(R.id.due_date_container).tap()
            startForResult<DateTimePickerActivity> {
                clickDialog()
                clickDialog()
            }
        }
        val list = findViewById<RecyclerView>(R.id.attachments_view)
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        (list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.edit_text_message_body)).setText(body)
    }

    @Test
    fun teacherAssignsToTheClass() {
        val activity = composer()
        activity.fill("Fractions", true, "Do page 12")
        shadowOf(activity).clickMenuItem(R.id.mnu_create_item)
        waitUntil { activity.isFinishing }
        val assignment = synchronized(server.store) { server.store.table("assignments").values.single() }
        assertEquals(listOf("Fractions", "Do page 12"), listOf(assignment["title"], assignment["description"]))
    }

    @Test
    fun aMissingTitleOrDueDateIsRefused() {
        val activity = composer()
        activity.fill("", false, "Do page 12")
        shadowOf(activity).clickMenuItem(R.id.mnu_create_item)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.assignment_title_empty_message), ShadowToast.getTextOfLatestToast())
        activity.fill("Fractions", false, "Do page 12")
        shadowOf(activity).clickMenuItem(R.id.mnu_create_item)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.no_due_date_message), ShadowToast.getTextOfLatestToast())
        assertTrue(synchronized(server.store) { server.store.table("assignments").isEmpty() })
    }

    @Test
    fun teacherEditsAnAssignmentAfterTheScreenTurns() {
        val teacher = server.signIn("teacher")
        val math = server.addClass(teacher, "Math")
        val id = synchronized(server.store) {
            AssignmentApi.add(server.store, teacher, "Fractions", System.currentTimeMillis() + 86_400_000, recipientsOf(math))
                .also { it["description"] = "Do page 12" }["id"] as Long
        }
        ABTestUtils.saveAbTestState(ABTestUtils.TestKey.NEW_ASSIGNMENT_GRADING, "enabled")
        val view = Robolectric.buildActivity(TimelineItemDetailActivity::class.java, TimelineItemDetailActivity.createIntent("assignment:$id")).setup().get()
        waitUntil { view.findViewById<View>(R.id.btn_continue) != null }
        view.findViewById<View>(R.id.btn_continue).performClick()
        waitUntil { "Fractions" in texts(view.window.decorView) }
        shadowOf(view).clickMenuItem(R.id.action_more_info)
        val options = view.fragment<AssignmentOptionsFragment>()
        waitUntil { options.view != null }
        options.requireView().findViewById<View>(R.id.tvEdit).performClick()
        val composer = Robolectric.buildActivity(AssignmentComposerActivity::class.java, nextStarted()).setup()
        composer.recreate()
        val activity = composer.get()
        waitUntil { activity.findViewById<EditText>(R.id.edit_text_title) != null }
        activity.findViewById<EditText>(R.id.edit_text_title).setText("Fractions and decimals")
        shadowOf(activity).clickMenuItem(R.id.mnu_edit_item)
        waitUntil { activity.isFinishing }
        assertEquals("Fractions and decimals", synchronized(server.store) { server.store.table("assignments")[id]!!["title"] })
    }

    @Test
    fun makingACopyOfOneAttachmentKeepsTheDraftsOtherAttachments() {
        val teacher = server.signIn("teacher")
        val (id, seeded) = synchronized(server.store) {
            val id = server.store.nextId()
            val attachments = mapOf("files" to listOf("notes.docx", "rubric.pdf").map { mapOf("id" to server.store.nextId(), "file_name" to it) })
            server.store.table("assignment_templates")[id] = mutableMapOf("id" to id, "creator_id" to teacher.id,
                "created_at" to System.currentTimeMillis(), "title" to "Fractions", "description" to "Do page 12", "attachments" to attachments)
            id to attachments
        }
        val record = synchronized(server.store) {
            LibraryApi.addItem(server.store, teacher, "assignment", "Fractions", null,
                mutableMapOf("id" to id, "title" to "Fractions", "description" to "Do page 12", "attachments" to seeded))
        }
        // the draft as its library preview's Assign hands it to the composer
        val draft = JsonUtil.mapper.convertValue(record, EdmodoLibraryItem::class.java)
        val activity = Robolectric.buildActivity(AssignmentComposerActivity::class.java, AssignmentComposerActivity.createIntent(draft)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.attachments_view)
        fun notes() = list.children.firstOrNull { row -> row.textViews().any { it.text.toString() == "notes.docx" } }
        waitUntil { notes() != null }
        notes()!!.findViewById<View>(R.id.imageview_switch_attachment).performClick()
        val sheet = activity.fragment<CoAuthoringPermissionBottomSheet>()
        waitUntil { sheet.view != null }
        sheet.requireView().findViewById<View>(R.id.linear_layout_make_copies).performClick()
        sheet.requireView().findViewById<View>(R.id.button_attach_file).performClick()
        fun saved() = synchronized(server.store) { server.store.table("assignment_templates")[id]!!["attachments"] as Map<*, *> }
        waitUntil { saved() !== seeded }
        // the made copy is a worksheet, which this server does not keep; rubric.pdf stays
        assertEquals(1, (saved()["files"] as? List<*>)?.size)
    }
}
