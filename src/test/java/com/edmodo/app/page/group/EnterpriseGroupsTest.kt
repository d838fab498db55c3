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
import com.edmodo.app.page.group.enterprise.EnterpriseGroupMemberActivity
import com.edmodo.app.page.group.enterprise.EnterpriseGroupMemberAdminFragment
import com.edmodo.app.page.group.enterprise.EnterpriseGroupMemberFragment
import com.edmodo.app.page.group.enterprise.EnterpriseGroupPendingMembersActivity
import com.edmodo.app.page.group.enterprise.EnterpriseGroupPendingMembersFragment
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.library.ui.button.EdmCountButton
import com.edmodo.library.util.JsonUtil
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

    /** A school group of the signed-in owner, with join requests of [asking] new teachers; its group and the owner's membership. */
    private fun groupWithRequests(owner: com.edmodo.stubserver.Store.User, asking: Int): Pair<Group, GroupMembership> {
        val group = GroupApi.createGroup(server.store, owner, "Science Club", "teacher")
        val id = group["id"] as Long
        repeat(asking) { GroupApi.addMembership(server.store, id, server.addUser("teacher").id, GroupApi.PENDING) }
        return JsonUtil.mapper.convertValue(GroupApi.groupJson(server.store, group), Group::class.java) to
            JsonUtil.mapper.convertValue(GroupApi.membershipJson(server.store, GroupApi.membershipOf(server.store, id, owner.id)), GroupMembership::class.java)
    }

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
        val members = startNext<FragmentActivity>().find<EnterpriseGroupMemberFragment>()
        waitUntil { members.adapter.list.mapNotNull { it?.userId }.sorted() == listOf(group["creator_id"] as Long, colleague.id) }

        server.signIn(teacherAt(CommunityApi.addSchool(server.store, "Oak Academy", "Portland", "OR", 88)))
        val outsider = open(group["id"] as Long)
        waitUntil { outsider.findViewById<View>(R.id.network_error)?.isShown == true }
    }

    @Test
    fun theMembersScreenShowsAnAdminTheJoinRequestsAndLeadsToTheAdmins() {
        val owner = server.signIn("teacher")
        val (group, membership) = groupWithRequests(owner, 1)
        val screen = start<EnterpriseGroupMemberActivity>(EnterpriseGroupMemberActivity.createIntent(group, membership))
        val members = screen.find<EnterpriseGroupMemberFragment>().requireView()
        waitUntil { members.findViewById<EdmCountButton>(R.id.ecbJoinRequest).count == 1 }
        assertEquals(View.VISIBLE, members.findViewById<View>(R.id.groupJoinRequest).visibility)
        members.findViewById<View>(R.id.vTopGoNext).performClick()
        val admins = screen.find<EnterpriseGroupMemberAdminFragment>()
        waitUntil { admins.adapter.list.mapNotNull { it?.userId } == listOf(owner.id) }
        admins.requireView().findViewById<View>(R.id.ivGoBack).performClick()
        waitUntil { screen.supportFragmentManager.findFragmentById(R.id.content_frame) is EnterpriseGroupMemberFragment }
    }

    @Test
    fun joinRequestsOfASchoolGroupAreCountedAndApprovedAllAtOnce() {
        val owner = server.signIn("teacher")
        val (group, membership) = groupWithRequests(owner, 2)
        val screen = start<EnterpriseGroupPendingMembersActivity>(EnterpriseGroupPendingMembersActivity.createIntent(group, membership))
        val requests = screen.find<EnterpriseGroupPendingMembersFragment>()
        waitUntil { requests.adapter.list.size == 2 && screen.supportActionBar?.title == screen.getString(R.string.join_requests_with_count, 2) }
        requests.requireView().findViewById<View>(R.id.btnApproveAll).performClick()
        waitUntil { server.store.table("group_memberships").values.none { it["group_id"] == group.id && it["type"] == GroupApi.PENDING } }
    }
}
