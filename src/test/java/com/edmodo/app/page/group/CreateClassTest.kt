package com.edmodo.app.page.group

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.launch.navigation.ClassesFragment
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.nextStarted
import com.edmodo.app.testing.start
import com.edmodo.app.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The view of a row of a list, scrolled into place. */
fun RecyclerView.row(position: Int): View {
    waitUntil { adapter != null && adapter!!.itemCount > position }
    scrollToPosition(position)
    var view: View? = null
    waitUntil { measure(0, 0); layout(0, 0, 1080, 1920); findViewHolderForAdapterPosition(position)?.itemView.also { view = it } != null }
    return view!!
}

/** Runs an activity that [from] started for a result and hands its result back to [from]. */
fun <A : Activity> Activity.startForResult(act: (A) -> Unit) {
    val intent = nextStarted()
    val started = start<A>(intent)
    act(started)
    waitUntil { started.isFinishing }
    shadowOf(this).receiveResult(intent, shadowOf(started).resultCode, shadowOf(started).resultIntent)
}

@RunWith(RobolectricTestRunner::class)
class CreateClassTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun aNewClassNeedsANameAndThenOpensItsDetail() {
        server.signIn("teacher")
        val main = start<NavigationTabActivity>(NavigationTabActivity.createIntent(102))
        main.find<ClassesFragment>().requireView().findViewById<View>(R.id.fab_create).performClick()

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
            form.row(9).findViewById<Button>(R.id.button_action).performClick()
            Thread.sleep(300)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            println("DEBUG toasts=" + ShadowToast.shownToastCount() + " " + ShadowToast.getTextOfLatestToast() + " groups=" + server.store.table("groups"))
        }
        val group = server.store.table("groups").values.single()
        assertEquals("Biology", group["title"])
        assertEquals("biology", group["subject"])

        val detail = start<GroupDetailActivity>(nextStarted())
        waitUntil { detail.findViewById<TextView>(R.id.text_view_group_name)?.text == "Biology" }
    }
}
