package com.edmodo.app.page.group

import android.view.View
import android.widget.CheckedTextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.tap
import com.edmodo.app.testing.waitUntil
import com.edmodo.stubserver.GroupApi
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What a class page asks the server for beside its posts: the teacher's class setup checklist. */
@RunWith(RobolectricTestRunner::class)
class ClassStreamServerTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun aNewClassShowsTheSetupChecklistOfWhatTheTeacherDidAndKeepsItCollapsed() {
        val teacher = server.signIn("teacher")
        synchronized(server.store) { GroupApi.createGroup(server.store, teacher, "Math", "student") }
        val page = openClass("Math").window.decorView
        waitUntil { page.shows("Create a classroom") && page.shows("Send a welcome post") }
        assertTrue((page.viewShowing("Create a classroom") as CheckedTextView).isChecked)
        assertFalse((page.viewShowing("Send a welcome post") as CheckedTextView).isChecked)

        // the card's arrow folds it into its progress line, and the server keeps that
        page.findViewById<View>(R.id.image_view_menu_2).tap()
        waitUntil { synchronized(server.store) { server.store.table("onboarding_checklists")[teacher.id]?.get("collapsed") == true } }
        waitUntil { page.findViewById<View>(R.id.textview_process).visibility == View.VISIBLE }
    }
}
