package com.edmodo.app.page.stream.hashtag

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.model.datastructure.stream.StreamMessage
import com.edmodo.app.page.launch.DeepLinkActivity
import com.edmodo.app.page.stream.list.StreamAdapter
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.fragment
import com.edmodo.app.testing.nextStarted
import com.edmodo.app.testing.start
import com.edmodo.app.testing.startNext
import com.edmodo.app.testing.waitUntil
import com.edmodo.stubserver.GroupApi
import com.edmodo.stubserver.StreamApi
import com.edmodo.stubserver.Store
import java.util.concurrent.TimeUnit
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HashtagTest {
    @get:Rule
    val server = ServerRule()
    private lateinit var teacher: Store.User
    private lateinit var student: Store.User
    private var groupId = 0L

    @Before
    fun setUp() {
        teacher = server.signIn("teacher")
        student = server.addUser("student")
        groupId = GroupApi.createGroup(server.store, teacher, "Math", "student")["id"] as Long
        GroupApi.addMembership(server.store, groupId, student.id, "read_write_member")
    }

    private fun post(text: String, daysAgo: Long = 0) = synchronized(server.store) {
        StreamApi.post(server.store, student, text, groupId)["created_at"] =
            System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo)
    }

    private fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:${server.server.port()}$path"))
        .setClass(RuntimeEnvironment.getApplication(), DeepLinkActivity::class.java)

    private fun BasePagedFragment<*, StreamItem, StreamAdapter>.posts() =
        adapter.list.filterIsInstance<StreamMessage>().map { it.item?.contentText }

    private fun followers(topic: String) = synchronized(server.store) {
        val id = server.store.table("topics").values.first { it["name"] == topic }["id"]
        server.store.table("topic_followers").values.filter { it["topic_id"] == id }.map { it["user_id"] }
    }

    @Test
    fun hashtagLinkShowsItsPostsAndTheTopicCanBeFollowed() {
        post("#math quiz on friday")
        post("reading time")
        start<DeepLinkActivity>(link("/home?hashtag=%23math"))
        val stream = startNext<HashtagStreamActivity>().fragment<HashtagStreamFragment>()
        waitUntil { stream.posts() == listOf("#math quiz on friday") }

        stream.requireView().findViewById<View>(R.id.button).performClick()
        waitUntil { followers("math") == listOf(teacher.id) }
    }

    @Test
    fun hashtagPageOpenedWhileTheServerIsDownShowsTheErrorViewAndStopsRefreshing() {
        start<DeepLinkActivity>(link("/home?hashtag=%23math"))
        val page = nextStarted()
        server.server.stop() // offline when the page loads its posts
        val view = start<HashtagStreamActivity>(page).fragment<HashtagStreamFragment>().requireView()
        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        waitUntil { view.findViewById<View>(R.id.network_error).isShown && !refresh.isRefreshing }
    }

    @Test
    fun topicsLinkShowsThisWeeksPostsOfTheTopics() {
        post("#math old news", daysAgo = 14)
        post("#science fair")
        post("#art class")
        start<DeepLinkActivity>(link("/notifications/topics/math,science"))
        val recent = startNext<RecentHashtagPostActivity>().fragment<RecentHashtagPostFragment>()
        waitUntil { recent.posts() == listOf("#science fair") }
    }
}
