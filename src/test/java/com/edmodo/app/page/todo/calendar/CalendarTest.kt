package com.edmodo.app.page.todo.calendar

import com.edmodo.app.page.todo.addClass
import com.edmodo.app.page.todo.texts
import com.edmodo.app.page.todo.recipientsOf
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.waitUntil
import com.edmodo.stubserver.AssignmentApi
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.edmodo.app.page.todo.TimelineDetailActivity
import com.edmodo.app.page.todo.clickText

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class CalendarTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun teacherPlannerShowsTodaysItemsOfTheirClasses() {
        val teacher = server.signIn("teacher")
        val group = server.addClass(teacher, "Math")
        synchronized(server.store) { AssignmentApi.add(server.store, teacher, "Fractions", System.currentTimeMillis() + 60_000, recipientsOf(group)) }
        val activity = Robolectric.buildActivity(PlannerCalendarActivity::class.java, PlannerCalendarActivity.createIntent()).setup().get()
        waitUntil { "Fractions" in texts(activity.window.decorView) }
    }

    @Test
    fun classCalendarShowsTheDaysItemsOfThatClassOnly() {
        val teacher = server.signIn("teacher")
        val math = server.addClass(teacher, "Math")
        val art = server.addClass(teacher, "Art")
        val now = System.currentTimeMillis()
        synchronized(server.store) {
            AssignmentApi.add(server.store, teacher, "Fractions", now + 60_000, recipientsOf(math))
            AssignmentApi.add(server.store, teacher, "Colors", now + 60_000, recipientsOf(art))
            AssignmentApi.add(server.store, teacher, "Decimals", now + 3 * 86_400_000, recipientsOf(math))
        }
        val intent = ClassCalendarActivity.createIntent(math, null, null)
        val activity = Robolectric.buildActivity(ClassCalendarActivity::class.java, intent).setup().get()
        waitUntil { "Fractions" in texts(activity.window.decorView) }
        assertFalse(texts(activity.window.decorView).any { it == "Colors" || it == "Decimals" })
    }

    @Test
    fun studentSeesTheClassesUpcomingWorkStillToDo() {
        val teacher = server.addUser("teacher")
        val student = server.signIn("student")
        val math = server.addClass(teacher, "Math", student)
        val day = 86_400_000L
        synchronized(server.store) {
            AssignmentApi.add(server.store, teacher, "Fractions", System.currentTimeMillis() + day, recipientsOf(math))
            AssignmentApi.add(server.store, teacher, "Decimals", System.currentTimeMillis() + 5 * day, recipientsOf(math))
            val done = AssignmentApi.add(server.store, teacher, "Angles", System.currentTimeMillis() + day, recipientsOf(math))
            server.store.table("assignment_submissions")[1L] = mutableMapOf("id" to 1L, "assignment_id" to done["id"], "creator_id" to student.id, "content" to "done", "submitted_at" to System.currentTimeMillis())
        }
        val activity = Robolectric.buildActivity(GroupUpcomingActivity::class.java, GroupUpcomingActivity.createIntent(math)).setup().get()
        waitUntil { "Fractions" in texts(activity.window.decorView) }
        assertFalse(texts(activity.window.decorView).any { it == "Decimals" || it == "Angles" })
    }

    @Test
    fun teacherClassUpcomingCountsItsAssignments() {
        val teacher = server.signIn("teacher")
        val math = server.addClass(teacher, "Math")
        synchronized(server.store) { AssignmentApi.add(server.store, teacher, "Fractions", System.currentTimeMillis() + 86_400_000, recipientsOf(math)) }
        val activity = Robolectric.buildActivity(GroupUpcomingActivity::class.java, GroupUpcomingActivity.createIntent(math)).setup().get()
        waitUntil { "Upcoming (1)" in texts(activity.window.decorView) }
    }

    @Test
    fun studentPlannerListsWorkToDoAndOpensItsDetail() {
        val teacher = server.addUser("teacher")
        val student = server.signIn("student")
        val math = server.addClass(teacher, "Math", student)
        synchronized(server.store) {
            AssignmentApi.add(server.store, teacher, "Fractions", System.currentTimeMillis() + 86_400_000, recipientsOf(math))["description"] = "Do page 12"
        }
        val planner = Robolectric.buildActivity(PlannerCalendarActivity::class.java, PlannerCalendarActivity.createIntent()).setup().get()
        waitUntil { "Fractions" in texts(planner.window.decorView) }
        clickText(planner.window.decorView, "Fractions")
        val detail = Robolectric.buildActivity(TimelineDetailActivity::class.java, shadowOf(planner).nextStartedActivityForResult.intent).setup().get()
        waitUntil { texts(detail.window.decorView).containsAll(listOf("Fractions", "Do page 12")) }
    }
}
