package com.edmodo.app.page.profile

import android.view.View
import android.widget.GridView
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.group.find
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.profile.teacher.TeacherProfileSectionsFragment
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.start
import com.edmodo.app.testing.startNext
import com.edmodo.app.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule
    val server = ServerRule()

    private fun ProfileActivity.sections() = find<TeacherProfileSectionsFragment>().also { s ->
        waitUntil { s.view?.findViewById<View>(R.id.tvConnectionsTitle)?.visibility == View.VISIBLE }
    }

    private fun ProfileActivity.shown(id: Int) = find<TeacherProfileSectionsFragment>().requireView().findViewById<View>(id)

    @Test
    fun aTeacherAsksAnotherToConnectWhoAcceptsAndTheyShowAmongTheConnections() {
        val ann = server.addUser("teacher").apply { firstName = "Ann"; lastName = "Lee" }
        val bob = server.signIn("teacher").apply { firstName = "Bob"; lastName = "Ray" }

        val annProfile = start<ProfileActivity>(ProfileActivity.createIntent(ann.id))
        waitUntil { annProfile.findViewById<TextView>(R.id.textview_user_name)?.text?.contains("Lee") == true }
        annProfile.sections()
        annProfile.shown(R.id.btnAddConnection).performClick()
        waitUntil { (annProfile.shown(R.id.tvConnectionMessage) as TextView).text == annProfile.getString(R.string.pending_connection_message) }
        assertEquals("pending", server.store.table("connections").values.single()["status"])

        server.signIn(ann)
        val main = start<NavigationTabActivity>(NavigationTabActivity.createIntent())
        main.onGoToProfile()
        val ownProfile = startNext<ProfileActivity>()
        ownProfile.sections()
        assertEquals(View.GONE, ownProfile.shown(R.id.flModifyConnections).visibility)
        val bobProfile = start<ProfileActivity>(ProfileActivity.createIntent(bob.id))
        bobProfile.sections()
        waitUntil { bobProfile.shown(R.id.llResponseContainer).isShown }
        bobProfile.shown(R.id.btnAcceptConnection).performClick()
        waitUntil { server.store.table("connections").values.single()["status"] == "active" }
        waitUntil { (bobProfile.shown(R.id.tvConnectionMessage) as TextView).text.contains("Ray") }

        val again = start<ProfileActivity>(ProfileActivity.createIntent(ann.id))
        val connections = again.sections().requireView().findViewById<GridView>(R.id.gvConnections)
        waitUntil { connections.adapter.count == 1 }
    }
}
