package com.edmodo.app.page.community

import android.app.Dialog
import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.page.group.click
import com.edmodo.app.page.group.find
import com.edmodo.app.page.group.startForResult
import com.edmodo.app.page.common.JoinSchoolDialog
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.profile.ProfileActivity
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.shows
import com.edmodo.app.testing.start
import com.edmodo.app.testing.startNext
import com.edmodo.app.testing.waitUntil
import com.edmodo.stubserver.CommunityApi
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SchoolTest {
    @get:Rule
    val server = ServerRule()

    /** The teacher's own profile, from the drawer, up to its "select your school" dialog. */
    private fun joinSchoolDialog(): Dialog {
        val main = start<NavigationTabActivity>(NavigationTabActivity.createIntent())
        main.onGoToProfile()
        val profile = startNext<ProfileActivity>()
        waitUntil { profile.findViewById<View>(R.id.button_select_school)?.isShown == true }
        profile.findViewById<View>(R.id.button_select_school).performClick()
        val dialog = profile.find<JoinSchoolDialog>()
        waitUntil { dialog.dialog?.findViewById<View>(R.id.tvJoinSchool) != null }
        return dialog.dialog!!
    }

    /** The dialog's link for a teacher with no school code: the school search. */
    private fun selectSchool(): SelectSchoolActivity {
        joinSchoolDialog().findViewById<View>(R.id.tvJoinSchool).performClick()
        return startNext()
    }

    @Test
    fun aTeacherJoinsASchoolOfTheServersDataByItsCodeAfterARefusedOne() {
        val teacher = server.signIn("teacher")
        val dialog = joinSchoolDialog()
        dialog.findViewById<EditText>(R.id.etSchoolCode).setText("NOSUCH")
        dialog.findViewById<View>(R.id.btnSubmit).performClick()
        val tip = dialog.findViewById<TextView>(R.id.tvErrorTip)
        waitUntil { tip.isShown && tip.getGlobalVisibleRect(Rect()) } // on screen, not below the dialog
        assertEquals(dialog.context.getString(R.string.invalid_inputted_school_code), tip.text.toString())

        dialog.findViewById<EditText>(R.id.etSchoolCode).setText("MAPLE8")
        dialog.findViewById<View>(R.id.btnSubmit).performClick()
        val confirm = startNext<ConfirmSchoolActivity>()
        waitUntil { confirm.findViewById<TextView>(R.id.textview_school_name)?.text == "Maple Grove Middle School" }
        confirm.findViewById<View>(R.id.button_confirm).performClick()
        waitUntil { (teacher.extra["school"] as? Map<*, *>)?.get("name") == "Maple Grove Middle School" }
    }

    @Test
    fun aTeacherFindsAndConfirmsTheirSchoolAndOpensItsPage() {
        val teacher = server.signIn("teacher")
        CommunityApi.addSchool(server.store, "Lincoln High", "Springfield", "IL", 0)
        CommunityApi.addSchool(server.store, "Oak Academy", "Portland", "OR", 0)

        val select = selectSchool()
        select.findViewById<SearchView>(R.id.toolbar_search).setQuery("linc", false)
        select.find<SelectSchoolFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view).click("Lincoln High")
        select.startForResult<ConfirmSchoolActivity> { confirm ->
            waitUntil { confirm.findViewById<TextView>(R.id.textview_school_name)?.text == "Lincoln High" }
            confirm.findViewById<View>(R.id.button_confirm).performClick()
        }
        waitUntil { select.isFinishing }
        assertEquals("Lincoln High", (teacher.extra["school"] as Map<*, *>)["name"])
        assertEquals("Lincoln High", Session.getCurrentUserSchoolName())

        start<NavigationTabActivity>(NavigationTabActivity.createIntent()).onGoToSchoolActivity()
        val page = startNext<CommunityDetailsActivity>()
        waitUntil { page.findViewById<TextView>(R.id.textview_name)?.text == "Lincoln High" }
    }

    @Test
    fun aSchoolPageListsItsAnnouncements() {
        val teacher = server.addUser("teacher")
        val school = CommunityApi.addSchool(server.store, "Lincoln High", "Springfield", "IL", 7)
        CommunityApi.joinSchool(server.store, teacher, school)
        teacher.extra["enterprise_features"] = mapOf("announcement" to true)
        server.signIn(teacher)
        val id = server.store.nextId()
        server.store.table("announcements")[id] = mutableMapOf("id" to id, "context_type" to "school", "context_id" to school["id"],
            "creator_id" to server.addUser("teacher").id, "text" to "No classes on Friday", "created_at" to System.currentTimeMillis())

        start<NavigationTabActivity>(NavigationTabActivity.createIntent()).onGoToSchoolActivity()
        val page = startNext<CommunityDetailsActivity>()
        waitUntil { page.shows("No classes on Friday") }
    }
}
