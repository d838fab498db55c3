package com.edmodo.app.page.group

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.StreamMessage
import com.edmodo.app.page.group.fragment.GroupStreamFragment
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.launch.navigation.ClassesFragment
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.nextStarted
import com.edmodo.app.testing.start
import com.edmodo.app.testing.tap
import com.edmodo.app.testing.tapOpen
import com.edmodo.app.testing.waitUntil
import com.edmodo.stubserver.StreamApi
import com.github.clans.fab.FloatingActionMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CreateClassTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun aNewClassNeedsANameAndThenOpensItsDetail() {
        val teacher = server.signIn("teacher")
        val main = start<NavigationTabActivity>(NavigationTabActivity.createIntent(102))
        val classes = main.find<ClassesFragment>().requireView()
        classes.findViewById<FloatingActionMenu>(R.id.floating_action_menu).tapOpen()
        classes.findViewById<View>(R.id.fab_create).tap()

        main.startForResult<CreateGroupActivity> { create ->
            val form = create.findViewById<RecyclerView>(R.id.normal_view)
            form.row(9).findViewById<Button>(R.id.button_action).performClick()
            waitUntil { ShadowToast.showedToast(create.getString(R.string.please_enter_a_name)) }

            form.row(1).findViewById<EditText>(R.id.edit_text_input).setText("Biology")
            form.row(2).performClick()
            create.startForResult<SelectSubjectActivity> { select ->
                select.findViewById<ListView>(R.id.listview).performItemClick(null, 2, 0)
                waitUntil { select.findViewById<ListView>(R.id.listview)?.adapter?.getItem(0) is com.edmodo.app.model.datastructure.GroupSubject.SubSubject }
                select.findViewById<ListView>(R.id.listview).performItemClick(null, 0, 0)
            }
            Thread.sleep(2000) // the button drops taps within 2 s of the last one
            form.row(9).findViewById<Button>(R.id.button_action).performClick()
        }
        val group = server.store.table("groups").values.single()
        assertEquals("Biology", group["title"])
        assertEquals("biology", group["subject"])

        StreamApi.post(server.store, teacher, "Welcome to Biology", group["id"] as Long)

        val detail = start<GroupDetailActivity>(nextStarted())
        waitUntil { detail.findViewById<TextView>(R.id.text_view_group_name)?.text == "Biology" }
        val stream = detail.find<GroupStreamFragment>()
        waitUntil { stream.adapter.list.filterIsInstance<StreamMessage>().map { it.item?.contentText } == listOf("Welcome to Biology") }
    }
}
