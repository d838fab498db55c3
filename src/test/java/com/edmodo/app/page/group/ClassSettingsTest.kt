package com.edmodo.app.page.group

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.launch.navigation.ClassesFragment
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.start
import com.edmodo.app.testing.startNext
import com.edmodo.app.testing.waitUntil
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.stubserver.GroupApi
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClassSettingsTest {
    @get:Rule
    val server = ServerRule()

    /** Opens the settings of a class from its detail screen's menu. */
    private fun GroupDetailActivity.settings(act: (GroupSettingsActivity) -> Unit) {
        shadowOf(this).clickMenuItem(R.id.mnu_more)
        find<ListSelectionBottomSheetFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .click(getString(R.string.settings))
        startForResult(act)
    }

    @Test
    fun settingsRenameTheClassAndArchivingMovesItToTheArchivedClasses() {
        val teacher = server.signIn("teacher")
        val id = GroupApi.createGroup(server.store, teacher, "Math", "student")["id"] as Long
        val main = start<NavigationTabActivity>(NavigationTabActivity.createIntent(102))
        val classes = main.find<ClassesFragment>()
        val list = classes.requireView().findViewById<RecyclerView>(R.id.recycler_view)

        list.click("Math")
        classes.requireActivity().startForResult<GroupDetailActivity> { detail ->
            waitUntil { detail.findViewById<TextView>(R.id.text_view_group_name)?.text == "Math" }
            detail.settings { settings ->
                settings.findViewById<RecyclerView>(R.id.normal_view).row(6).findViewById<EditText>(R.id.edit_text_input).setText("Algebra")
                shadowOf(settings).clickMenuItem(R.id.menu_submit)
            }
            waitUntil { detail.findViewById<TextView>(R.id.text_view_group_name)?.text == "Algebra" }
            assertEquals("Algebra", server.store.table("groups")[id]!!["title"])

            detail.settings { settings ->
                settings.findViewById<RecyclerView>(R.id.normal_view).click(settings.getString(R.string.archive_class))
                clickDialog()
            }
        }
        waitUntil { classes.names().isEmpty() }

        list.click(main.getString(R.string.archived_classes))
        val archived = startNext<ArchivedClassesActivity>().find<ArchivedClassesFragment>()
        waitUntil { archived.names() == listOf("Algebra") }
        archived.requireView().findViewById<RecyclerView>(R.id.recycler_view).row("Algebra").findViewById<View>(R.id.btn_restore).performClick()
        clickDialog()
        waitUntil { archived.names().isEmpty() }
        assertEquals(false, server.store.table("groups")[id]!!["archived"])
    }
}
