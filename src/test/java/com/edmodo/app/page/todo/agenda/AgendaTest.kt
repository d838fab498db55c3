package com.edmodo.app.page.todo.agenda

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.group.openClass
import com.edmodo.app.page.todo.TimelineDetailActivity
import com.edmodo.app.page.todo.addClass
import com.edmodo.app.page.todo.calendar.ClassCalendarActivity
import com.edmodo.app.page.todo.calendar.PlannerCalendarActivity
import com.edmodo.app.page.todo.clickText
import com.edmodo.app.page.todo.texts
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.allFragments
import com.edmodo.app.testing.fragment
import com.edmodo.app.testing.nextStarted
import com.edmodo.app.testing.start
import com.edmodo.app.testing.startNext
import com.edmodo.app.testing.waitUntil
import com.edmodo.app.util.ABTestUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AgendaTest {
    @get:Rule
    val server = ServerRule()

    /**
     * The signed-in teacher writes an agenda with one section and publishes it now to the class, in the screen
     * that the create menu of the class's page opens (the menu offers it when the "agenda" A/B test is on).
     */
    private fun publish(className: String, title: String, text: String): CreateAgendaActivity {
        openClass(className).findViewById<View>(R.id.fab_create_agenda).performClick()
        val create = startNext<CreateAgendaActivity>()
        create.findViewById<EditText>(R.id.et_agenda_title).setText(title)
        create.findViewById<View>(R.id.fab_create_section).performClick()
        val sectionIntent = nextStarted()
        val section = start<AgendaSectionEditActivity>(sectionIntent)
        section.findViewById<EditText>(R.id.et_rich_text).setText(text)
        section.findViewById<View>(R.id.btn_submit).performClick()
        shadowOf(create).receiveResult(sectionIntent, shadowOf(section).resultCode, shadowOf(section).resultIntent)
        shadowOf(create).clickMenuItem(R.id.mnu_schedule)
        create.fragment<ScheduleAgendaBottomSheetFragment>().requireView().findViewById<View>(R.id.btnPublish).performClick()
        return create
    }

    @Test
    fun teacherPublishesAnAgendaThatTheStudentOpensFromTheirPlanner() {
        val teacher = server.signIn("teacher")
        val student = server.addUser("student")
        val math = server.addClass(teacher, "Math", student)
        ABTestUtils.saveAbTestState(ABTestUtils.TestKey.AGENDA, "enabled")
        val create = publish("Math", "Monday", "Warm-up")
        waitUntil { create.isFinishing }
        val agenda = synchronized(server.store) { server.store.table("agendas").values.single() }
        assertEquals("published", agenda["status"])

        server.signIn(student)
        val planner = start<PlannerCalendarActivity>(PlannerCalendarActivity.createIntent())
        waitUntil { "Monday" in texts(planner.window.decorView) }
        clickText(planner.window.decorView, "Monday")
        // A student's planner pages through the day's items; an agenda's page shows its sections.
        val detail = start<TimelineDetailActivity>(nextStarted())
        waitUntil { "Warm-up" in texts(detail.window.decorView) }
        waitUntil { synchronized(server.store) { agenda["viewed"] == listOf(student.id) } }

        // The teacher sees who has viewed it, from the class calendar.
        server.signIn(teacher)
        val calendar = start<ClassCalendarActivity>(ClassCalendarActivity.createIntent(math, null, null))
        waitUntil { "Monday" in texts(calendar.window.decorView) }
        clickText(calendar.window.decorView, "Monday")
        val teacherDetail = start<AgendaDetailActivity>(nextStarted())
        waitUntil { create.getString(R.string.x_of_y_viewed, "1", "1") in texts(teacherDetail.window.decorView) }
    }

    @Test
    fun anAgendaNeedsATitleAndASectionToBeScheduled() {
        val teacher = server.signIn("teacher")
        val create = start<CreateAgendaActivity>(CreateAgendaActivity.createIntent(null, server.addClass(teacher, "Math"), "create"))
        fun refuses(message: Int) {
            shadowOf(create).clickMenuItem(R.id.mnu_schedule)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(create.getString(message), ShadowToast.getTextOfLatestToast())
        }
        refuses(R.string.create_agenda_tips_agenda_title)
        create.findViewById<EditText>(R.id.et_agenda_title).setText("Monday")
        refuses(R.string.create_agenda_tips_agenda_section)
        assertTrue(allFragments(create.supportFragmentManager.fragments).none { it is ScheduleAgendaBottomSheetFragment })
    }
}
