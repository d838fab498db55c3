package com.edmodo.app.page.search

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.search.UserSearchResult
import com.edmodo.app.model.datastructure.stream.StreamMessage
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.search.filter.StaticSearchFilterActivity
import com.edmodo.app.page.search.fragment.SearchAllResultFragment
import com.edmodo.app.page.search.fragment.SearchSingleResultFragment
import com.edmodo.app.page.search.view.SearchResultsAdapter
import com.edmodo.app.page.search.view.StreamResultAdapter
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.allFragments
import com.edmodo.app.testing.clickText
import com.edmodo.app.testing.drag
import com.edmodo.app.testing.fragment
import com.edmodo.app.testing.nextStarted
import com.edmodo.app.testing.pressAction
import com.edmodo.app.testing.shows
import com.edmodo.app.testing.start
import com.edmodo.app.testing.startNext
import com.edmodo.app.testing.tap
import com.edmodo.app.testing.waitUntil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.stubserver.ApiServer
import com.edmodo.stubserver.GroupApi
import com.edmodo.stubserver.StreamApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @get:Rule
    val server = ServerRule()

    /** A tap on the main screen's search field opens the search; a query typed there and sent with the keyboard's search key shows its results. */
    private fun search(query: String): SearchableActivity {
        val main = start<NavigationTabActivity>(NavigationTabActivity.createIntent())
        main.findViewById<View>(androidx.appcompat.R.id.search_button).tap()
        main.findViewById<TextView>(androidx.appcompat.R.id.search_src_text).tap()
        val search = startNext<SearchableActivity>()
        // the search field on screen (the toolbar holds a collapsed one of its own)
        fun View.shownField(): TextView? = if (this is TextView && id == androidx.appcompat.R.id.search_src_text && isShown) this
            else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).shownField() } }
        var field: TextView? = null
        waitUntil { search.window.decorView.shownField().also { field = it } != null }
        field!!.requestFocus()
        field!!.text = query
        field!!.pressAction()
        // the typed query is searched on this screen (and kept in its history)
        return search
    }

    /** The list of the tab whose adapter is an [A] (not a subclass). */
    private inline fun <reified A> SearchableActivity.tab() = allFragments(supportFragmentManager.fragments)
            .filterIsInstance<SearchSingleResultFragment>()
            .map { it.requireView().findViewById<RecyclerView>(R.id.recycler_view) }
            .first { it.adapter?.javaClass == A::class.java }

    /** Opens the tab's filter screen, picks [option] and applies it. */
    private fun SearchableActivity.filter(tab: RecyclerView, option: String) {
        tab.findViewById<View>(R.id.text_view_open_filters).performClick()
        val filterIntent = nextStarted()
        val filter = start<StaticSearchFilterActivity>(filterIntent)
        filter.window.decorView.clickText(option)
        filter.findViewById<View>(R.id.button_apply_filter).performClick()
        shadowOf(this).receiveResult(filterIntent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
    }

    private fun RecyclerView.posts() =
            (adapter as StreamResultAdapter).list.filterIsInstance<StreamMessage>().map { it.item?.contentText }

    @Test
    fun searchShowsPostsInAllResultsAndFiltersThePostsTab() {
        val teacher = server.signIn("teacher")
        val student = server.addUser("student")
        val group = GroupApi.createGroup(server.store, teacher, "Math", "student")["id"] as Long
        GroupApi.addMembership(server.store, group, student.id, "read_write_member")
        StreamApi.post(server.store, teacher, "fractions homework", group)
        StreamApi.post(server.store, student, "fractions question", group)
        StreamApi.post(server.store, teacher, "spelling list", group)

        val search = search("fractions")
        val all = search.fragment<SearchAllResultFragment>()
        waitUntil { all.shows("fractions homework") && all.shows("fractions question") }
        assertFalse(all.shows("spelling list"))

        // "View all" opens the posts tab; its filter "you" asks the server for the user's own posts.
        all.requireView().clickText(search.resources.getQuantityString(R.plurals.search_footer_view_results_post, 2, 2))
        val posts = search.tab<StreamResultAdapter>()
        waitUntil { posts.posts() == listOf("fractions question", "fractions homework") }
        search.filter(posts, search.getString(R.string.filter_type_you))
        waitUntil { posts.posts() == listOf("fractions homework") }
    }

    @Test
    fun aSearchWithoutMatchesShowsNoResults() {
        server.signIn("teacher")
        val all = search("zebra").fragment<SearchAllResultFragment>()
        waitUntil { all.requireView().findViewById<View>(R.id.no_data_view).isShown }
        assertFalse(all.requireView().findViewById<View>(R.id.normal_view).isShown)
    }

    @Test
    fun thePeopleTabFiltersByUserType() {
        server.signIn("teacher")
        val teacher = server.addUser("teacher")
        server.addUser("student")
        val search = search("test")
        val all = search.fragment<SearchAllResultFragment>()
        val viewAll = search.resources.getQuantityString(R.plurals.search_footer_view_results_people, 2, 2)
        waitUntil { all.shows(viewAll) }
        all.requireView().clickText(viewAll)
        val people = search.tab<SearchResultsAdapter>()
        fun people() = (people.adapter as SearchResultsAdapter).list.mapNotNull { (it as UserSearchResult).username }.sorted()
        waitUntil { people().size == 2 }
        search.filter(people, search.getString(R.string.filter_type_teachers))
        waitUntil { people() == listOf(teacher.username) }
    }

    /** Swipes the list up from its bottom to its top, as a finger would. */
    private fun RecyclerView.swipeUp() = drag(width / 2f, height - 10f, width / 2f, 10f)

    @Test
    fun aFailedNextPageOfPeopleLoadsOnTheFootersRetry() {
        fun accounts() { server.signIn("teacher"); repeat(25) { server.addUser("student") } }
        accounts()
        val search = search("test")
        val all = search.fragment<SearchAllResultFragment>()
        val viewAll = search.resources.getQuantityString(R.plurals.search_footer_view_results_people, 25, 25)
        waitUntil { all.shows(viewAll) }
        all.requireView().clickText(viewAll)
        val people = search.tab<SearchResultsAdapter>()
        val adapter = people.adapter as SearchResultsAdapter
        waitUntil { adapter.list.size == 20 }

        // offline while the list scrolls to its end: the next page fails and the footer shows it
        val port = server.server.port()
        server.server.stop()
        waitUntil { people.swipeUp(); adapter.footerStatus == BaseRecyclerAdapter.STATUS_ERROR }

        // back online (the server starts anew: the same accounts again), the footer's retry loads the page
        server.server = ApiServer.start(port)
        accounts()
        var retry: View? = null
        waitUntil { people.swipeUp(); retry = people.findViewById(R.id.network_error); retry?.isShown == true }
        retry!!.performClick()
        waitUntil { adapter.list.size == 25 }
        assertEquals(BaseRecyclerAdapter.STATUS_HIDDEN, adapter.footerStatus)
    }
}
