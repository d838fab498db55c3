package com.edmodo.app.page.stream.list

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.StreamMessage
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.stream.hashtag.SelectInterestActivity
import com.edmodo.app.page.stream.list.views.FeedCardViewHolder
import com.edmodo.app.page.stream.list.views.UserInterestsCardViewHolder
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.clickText
import com.edmodo.app.testing.fragment
import com.edmodo.app.testing.nextStarted
import com.edmodo.app.testing.shows
import com.edmodo.app.testing.start
import com.edmodo.app.testing.waitUntil
import com.edmodo.stubserver.GroupApi
import com.edmodo.stubserver.Store
import com.edmodo.stubserver.StreamApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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

    /** A teacher who has taken the tours (the guide card's slot is then free for the interests card) opens the stream. */
    private fun teacherStream(interests: String? = null): Pair<Store.User, MainStreamFragment> {
        // The app keeps a teacher's tours by user id for the process's life: an id no other test's teacher has.
        server.store.nextId()
        val teacher = server.signIn("teacher")
        interests?.let { teacher.extra["recommendation_interests"] = it }
        synchronized(server.store) {
            listOf("homepage_tour", "learn_class_tour", "discover_tour").forEach {
                val id = server.store.nextId()
                server.store.table("user_tours")[id] = mapOf("id" to id, "user_id" to teacher.id, "tour_key" to it, "tour_completed" to true)
            }
        }
        return teacher to start<NavigationTabActivity>(NavigationTabActivity.createIntent()).fragment()
    }

    private inline fun <reified T> MainStreamFragment.card() = requireView().findViewById<RecyclerView>(R.id.recycler_view).let { list ->
        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<T>().firstOrNull()
    }

    private fun MainStreamFragment.interestsCard() = card<UserInterestsCardViewHolder>()

    @Test
    fun aTeacherVisitsTheFeedCardAndItStaysDismissed() {
        val id = server.store.nextId()
        server.store.table("feed_cards")[id] = mapOf("id" to id, "title" to "Spring", "promotion" to mapOf("id" to 1, "headline" to "Try quizzes",
                "body" to "Quizzes grade themselves.", "promo_action" to mapOf("id" to 2, "label" to "Learn more", "action_url" to "https://example.org/quizzes")))
        val (teacher, stream) = teacherStream()
        waitUntil { stream.card<FeedCardViewHolder>()?.itemView?.shows("Try quizzes") == true }
        stream.card<FeedCardViewHolder>()!!.itemView.apply { assertTrue(shows("Quizzes grade themselves.")) }.clickText("Learn more")
        assertEquals("https://example.org/quizzes", nextStarted().getStringExtra("webview_target_url"))
        val used = { table: String -> synchronized(server.store) { server.store.table(table).values.any { it["feed_card_id"] == id && it["user_id"] == teacher.id } } }
        waitUntil { used("feed_card_clicks") && used("feed_card_dismissals") }
        stream.refreshData()
        waitUntil { stream.interestsCard() != null } // the slot's next card: the feed card is no longer served
    }

    @Test
    fun aTeacherPicksInterestsFromTheStreamCard() {
        val (teacher, stream) = teacherStream()
        waitUntil { stream.interestsCard() != null }
        stream.interestsCard()!!.itemView.findViewById<View>(R.id.button).performClick()
        val pickIntent = nextStarted()
        val pick = start<SelectInterestActivity>(pickIntent)
        waitUntil { pick.shows("Math") }
        pick.window.decorView.clickText("Math")
        pick.findViewById<View>(R.id.btn_done).performClick()
        waitUntil { pick.isFinishing }
        assertEquals("math", teacher.extra["recommendation_interests"])
        assertTrue(synchronized(server.store) { server.store.table("topic_followers").values.any { it["user_id"] == teacher.id } })
        shadowOf(stream.requireActivity()).receiveResult(pickIntent, shadowOf(pick).resultCode, shadowOf(pick).resultIntent)
        waitUntil { stream.interestsCard() == null }
    }

    @Test
    fun theCardStaysHiddenOnceInterestsAreSaved() {
        val (_, stream) = teacherStream(interests = "science")
        waitUntil { SharedPref.get(SharedPrefKey.USER_INTERESTS_SET) }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(stream.interestsCard())
    }
}
