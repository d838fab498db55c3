package com.edmodo.app.page.group

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.group.enterprise.CreateEnterpriseGroupActivity
import com.edmodo.app.page.group.enterprise.EnterpriseGroupDetailActivity
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.nextStarted
import com.edmodo.app.testing.start
import com.edmodo.app.testing.startNext
import com.edmodo.app.testing.waitUntil
import com.edmodo.stubserver.CommunityApi
import com.edmodo.stubserver.GroupApi
import com.edmodo.stubserver.LibraryApi
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment
import com.edmodo.app.page.group.fragment.GroupMembersFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EnterpriseGroupsTest {
    @get:Rule
    val server = ServerRule()

    private fun teacherAt(school: Map<String, Any?>) =
        server.addUser("teacher").also { CommunityApi.joinSchool(server.store, it, school) }

    private fun open(groupId: Long) = start<EnterpriseGroupDetailActivity>(EnterpriseGroupDetailActivity.createIntent(groupId))

    @Test
    fun aSchoolGroupIsCreatedByItsTeacherAndJoinedByAColleagueOnly() {
        val lincoln = CommunityApi.addSchool(server.store, "Lincoln High", "Springfield", "IL", 77)
        server.signIn(teacherAt(lincoln))
        start<NavigationTabActivity>(NavigationTabActivity.createIntent()).onGoToGroups()
        val groups = startNext<FragmentActivity>()
        groups.find<GroupListFragment>().requireView().findViewById<View>(R.id.fab_create).performClick()
        groups.startForResult<CreateEnterpriseGroupActivity> { create ->
            create.findViewById<EditText>(R.id.et_group_name).setText("Science Club")
            shadowOf(create).clickMenuItem(R.id.mnu_create)
            waitUntil { ShadowToast.showedToast(create.getString(R.string.description_cannot_be_blank)) }
            create.findViewById<EditText>(R.id.et_group_description).setText("Experiments after school")
            shadowOf(create).clickMenuItem(R.id.mnu_create)
        }
        val created = start<EnterpriseGroupDetailActivity>(nextStarted())
        waitUntil { created.findViewById<TextView>(R.id.tv_group_name)?.text == "Science Club" }
        val group = server.store.table("groups").values.single()
        assertEquals("school_type", ((group["group_listing"] as List<*>)[0] as Map<*, *>)["listing_type"])

        val colleague = server.signIn(teacherAt(lincoln))
        val detail = open(group["id"] as Long)
        waitUntil { detail.findViewById<TextView>(R.id.tv_group_name)?.text == "Science Club" }
        detail.findViewById<View>(R.id.btn_join).performClick()
        waitUntil { GroupApi.membershipOf(server.store, group["id"] as Long, colleague.id)?.get("type") == "read_write_member" }
        waitUntil { detail.findViewById<View>(R.id.btn_join)?.isShown == false }

        // the group's folders and its members
        LibraryApi.addItem(server.store, colleague, "folder", "Lab notes", null, mutableMapOf())
            .apply { put("owner_type", "group"); put("owner", mapOf("id" to group["id"])) }
        detail.findViewById<View>(R.id.ecb_folder).performClick()
        val folders = startNext<FragmentActivity>().find<EdmodoLibraryFragment>()
        waitUntil { folders.adapter.list.map { it.name } == listOf("Lab notes") }
        detail.findViewById<RecyclerView>(R.id.rv_members).row(0).performClick()
        val members = startNext<FragmentActivity>().find<GroupMembersFragment>()
        waitUntil { members.adapter.list.mapNotNull { it?.userId }.sorted() == listOf(group["creator_id"] as Long, colleague.id) }

        server.signIn(teacherAt(CommunityApi.addSchool(server.store, "Oak Academy", "Portland", "OR", 88)))
        val outsider = open(group["id"] as Long)
        waitUntil { outsider.findViewById<View>(R.id.network_error)?.isShown == true }
    }
}
