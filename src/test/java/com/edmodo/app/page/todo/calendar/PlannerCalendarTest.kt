package com.edmodo.app.page.todo.calendar

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.waitUntil
import com.edmodo.stubserver.AssignmentApi
import com.edmodo.stubserver.TodoApi
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlannerCalendarTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun teacherPlannerShowsTodaysItemsOfTheirClasses() {
        val teacher = server.signIn("teacher")
        synchronized(server.store) {
            val group = TodoApi.addClass(server.store, teacher, "Math")
            AssignmentApi.add(server.store, teacher, "Fractions", System.currentTimeMillis() + 60_000, TodoApi.to(listOf(group["id"] as Long), listOf()))
        }
        org.robolectric.shadows.ShadowLog.stream = System.out
        org.robolectric.shadows.ShadowLog.setLoggable("Edmodo", android.util.Log.DEBUG)
        val activity = Robolectric.buildActivity(PlannerCalendarActivity::class.java, PlannerCalendarActivity.createIntent()).setup().get()
        try { waitUntil { "Fractions" in texts(activity.window.decorView) } } finally { println("TEXTS " + texts(activity.window.decorView)); dump(activity.window.decorView, ""); println("ITEMS " + com.edmodo.app.testing.offMain { com.edmodo.app.model.network.OneAPI.timeline.getPlannerItems(null, null, null) }) }
    }
}

fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    view is TextView -> listOf(view.text.toString())
    else -> emptyList()
}

fun dump(v: View, p: String) {
    println(p + v.javaClass.simpleName + " id=" + (if (v.id > 0) v.resources.getResourceEntryName(v.id) else "") + " vis=" + v.visibility + " " + v.width + "x" + v.height + (if (v is TextView) " '" + v.text + "'" else ""))
    if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$p  ")
}
