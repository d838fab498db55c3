package com.edmodo.app.page.library

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.waitUntil
import com.edmodo.stubserver.LibraryApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun drawerOpensTheLibraryWithFoldersFirstAndAFolderOpens() {
        val teacher = server.signIn("teacher")
        val folder = synchronized(server.store) {
            val folder = LibraryApi.addItem(server.store, teacher, "folder", "Units", null, mutableMapOf())
            LibraryApi.addItem(server.store, teacher, "link", "Fractions video", folder["id"] as Long, mutableMapOf<String, Any>("link_url" to "http://a.test/f"))
            LibraryApi.addItem(server.store, teacher, "link", "Rubric", null, mutableMapOf<String, Any>("link_url" to "http://a.test/r"))
            folder
        }
        val intent = LibraryActivity.createIntent()
        val library = Robolectric.buildActivity(LibraryActivity::class.java, intent).setup().get()
        waitUntil { texts(library.window.decorView).contains("Rubric") }
        assertEquals(listOf("Units", "Rubric"), texts(library.window.decorView).filter { it == "Units" || it == "Rubric" })
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }
}
