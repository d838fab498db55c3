package com.edmodo.app.page.group

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.group.fragment.GroupMembersFragment
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.offMain
import com.edmodo.app.util.NetworkErrorUtil
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.edmodo.app.testing.waitUntil
import com.edmodo.stubserver.GroupApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MembersTest {
    @get:Rule
    val server = ServerRule()

    private fun student(name: String) = server.addUser("student").apply { firstName = name }

    private fun GroupMembersFragment.names() = adapter.list.mapNotNull { it?.userName }

    @Test
    fun teacherApprovesAndDeclinesJoinRequestsOfTheClassMembers() {
        val teacher = server.signIn("teacher")
        val id = GroupApi.createGroup(server.store, teacher, "Math", "student")["id"] as Long
        GroupApi.addMembership(server.store, id, student("Ann").id, "read_write_member")
        val bob = GroupApi.addMembership(server.store, id, student("Bob").id, GroupApi.PENDING)
        val cy = GroupApi.addMembership(server.store, id, student("Cy").id, GroupApi.PENDING)

        val detail = openClass("Math")
        detail.findViewById<ViewPager>(R.id.view_pager).currentItem = 2
        val members = detail.find<GroupMembersFragment>()
        waitUntil { members.names() == listOf("Ann Student", "Test Teacher") }
        val list = members.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.row(0).findViewById<TextView>(R.id.tvPendingRequest)?.isShown == true }
        list.row(0).findViewById<TextView>(R.id.tvPendingRequest).performClick()
        detail.startForResult<GroupPendingMembersActivity> { requests ->
            val requestList = requests.findViewById<ViewGroup>(R.id.uiTableView).getChildAt(0) as RecyclerView
            requestList.row("Bob Student").findViewById<TextView>(R.id.tvApprove).performClick()
            waitUntil { server.store.table("group_memberships")[bob["id"]]!!["type"] == "read_write_member" }
            requestList.row("Cy Student").findViewById<TextView>(R.id.tvDecline).performClick()
            waitUntil { server.store.table("group_memberships")[cy["id"]] == null }
            requests.onBackPressed()
        }
        waitUntil { members.names() == listOf("Ann Student", "Bob Student", "Test Teacher") }
        assertNull(GroupApi.membershipOf(server.store, id, cy["user_id"] as Long))
    }

    @Test
    fun selectAllAfterApprovingOneRequestChecksAndSelectsTheRestAndASecondTapClearsThem() {
        val teacher = server.signIn("teacher")
        val id = GroupApi.createGroup(server.store, teacher, "Math", "student")["id"] as Long
        GroupApi.addMembership(server.store, id, student("Ann").id, "read_write_member")
        for (name in listOf("Bob", "Cy", "Di")) GroupApi.addMembership(server.store, id, student(name).id, GroupApi.PENDING)

        val detail = openClass("Math")
        detail.findViewById<ViewPager>(R.id.view_pager).currentItem = 2
        val list = detail.find<GroupMembersFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.row(0).findViewById<TextView>(R.id.tvPendingRequest)?.isShown == true }
        list.row(0).findViewById<TextView>(R.id.tvPendingRequest).performClick()
        detail.startForResult<GroupPendingMembersActivity> { requests ->
            val requestList = requests.findViewById<ViewGroup>(R.id.uiTableView).getChildAt(0) as RecyclerView
            requestList.row("Bob Student").findViewById<TextView>(R.id.tvApprove).performClick()
            waitUntil { requestList.row("Bob Student").findViewById<View>(R.id.tBtnStatus).isShown }
            // Bob's row stays on screen as approved; only Cy and Di can still be selected.
            requestList.row(0).findViewById<CheckBox>(R.id.cbSelectAll).performClick()
            assertTrue(requestList.row(0).findViewById<CheckBox>(R.id.cbSelectAll).isChecked)
            assertEquals("Approve (2)", requests.findViewById<TextView>(R.id.btnApproveAll).text.toString())
            requestList.row(0).findViewById<CheckBox>(R.id.cbSelectAll).performClick()
            assertFalse(requestList.row(0).findViewById<CheckBox>(R.id.cbSelectAll).isChecked)
            assertFalse(requests.findViewById<View>(R.id.llBottomController).isShown)
            requests.finish()
        }
    }

    @Test
    fun theInviteScreenShowsTheClassCodeLocksItAndGivesANewOne() {
        val teacher = server.signIn("teacher")
        val group = GroupApi.createGroup(server.store, teacher, "Math", "student")
        val oldCode = group["code"] as String

        val detail = openClass("Math")
        detail.findViewById<ViewPager>(R.id.view_pager).currentItem = 2
        val members = detail.find<GroupMembersFragment>()
        val invite = members.requireView().findViewById<View>(R.id.no_data_view).findViewById<TextView>(R.id.tvInviteMembers)
        waitUntil { invite.isShown }
        invite.performClick()
        detail.startForResult<GroupMemberInviteActivity> { screen ->
            val code = screen.findViewById<TextView>(R.id.tv_invite_code)
            assertEquals(oldCode, code.text.toString())
            screen.findViewById<View>(R.id.btn_lock).performClick()
            waitUntil { group["locked"] == true }

            screen.findViewById<View>(R.id.iv_menu).performClick()
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_text).performClick()
            waitUntil { code.text.toString() != oldCode }
            assertEquals(group["code"], code.text.toString())
            screen.finish()
        }
        server.signIn("student")
        val error = runCatching { offMain { OneAPI.group.joinGroup(0, oldCode) } }.exceptionOrNull()
        assertEquals(6100, NetworkErrorUtil.getErrorCode(error as NetworkError))
    }
}
