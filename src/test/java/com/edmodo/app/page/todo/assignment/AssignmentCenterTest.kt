package com.edmodo.app.page.todo.assignment

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.todo.TimelineFilterActivity
import com.edmodo.app.page.todo.addClass
import com.edmodo.app.page.todo.recipientsOf
import com.edmodo.app.page.todo.texts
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

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class AssignmentCenterTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun teacherFiltersTheWorkToGradeByClass() {
        val teacher = server.signIn("teacher")
        val math = server.addClass(teacher, "Math")
        val art = server.addClass(teacher, "Art")
        synchronized(server.store) {
            AssignmentApi.add(server.store, teacher, "Fractions", System.currentTimeMillis() + 86_400_000, recipientsOf(math))
            AssignmentApi.add(server.store, teacher, "Colors", System.currentTimeMillis() + 86_400_000, recipientsOf(art))
        }
        val center = Robolectric.buildActivity(AssignmentCenterActivity::class.java, AssignmentCenterActivity.createIntent(null)).setup().get()
        waitUntil { texts(center.window.decorView).containsAll(listOf("Fractions", "Colors")) }

        center.findViewById<View>(R.id.filter_button).performClick()
        val started = shadowOf(center).nextStartedActivityForResult
        val filter = Robolectric.buildActivity(TimelineFilterActivity::class.java, started.intent).setup().get()
        val list = filter.findViewById<RecyclerView>(R.id.filter_list)
        waitUntil { "Art" in texts(list) }
        val artRow = (0 until list.childCount).map { list.getChildAt(it) }.first { "Art" in texts(it) }
        artRow.findViewById<CheckBox>(R.id.checkbox).performClick()
        filter.findViewById<View>(R.id.filter_button).performClick()
        shadowOf(center).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(filter).resultIntent)

        waitUntil { "Colors" !in texts(center.window.decorView) }
        assertFalse("Fractions" !in texts(center.window.decorView))
    }
}
