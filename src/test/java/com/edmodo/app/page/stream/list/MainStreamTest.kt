package com.edmodo.app.page.stream.list

import com.edmodo.app.model.datastructure.stream.StreamMessage
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.fragment
import com.edmodo.app.testing.start
import com.edmodo.app.testing.waitUntil
import com.edmodo.stubserver.GroupApi
import com.edmodo.stubserver.StreamApi
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainStreamTest {
    @get:Rule
    val server = ServerRule()

    private fun MainStreamFragment.posts() =
        adapter.list.filterIsInstance<StreamMessage>().map { it.item?.contentText }

    @Test
    fun homeStreamListsTheClassPostsNewestFirstAndLoadsMore() {
        val teacher = server.signIn("teacher")
        val student = server.addUser("student")
        val group = GroupApi.createGroup(server.store, teacher, "Math", "student")
        GroupApi.addMembership(server.store, group["id"] as Long, student.id, "read_write_member")
        (1..7).forEach { StreamApi.post(server.store, student, "post $it", group["id"] as Long) }
        val outsider = server.addUser("teacher")
        StreamApi.post(server.store, outsider, "not for this class", GroupApi.createGroup(server.store, outsider, "Other", "student")["id"] as Long)

        val stream = start<NavigationTabActivity>(NavigationTabActivity.createIntent()).fragment<MainStreamFragment>()
        waitUntil { stream.posts().size == 5 }
        assertEquals(listOf("post 7", "post 6", "post 5", "post 4", "post 3"), stream.posts())

        stream.onReachingPageEnd()
        waitUntil { stream.posts().size == 7 }
        assertEquals("post 1", stream.posts().last())
    }
}
