package com.edmodo.app.page.discover2

import android.view.View
import android.widget.Button
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.discover.popular.PopularVideoListActivity
import com.edmodo.app.page.discover.popular.PopularVideoListFragment
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity
import com.edmodo.app.page.discover.resource.ResourceDetailActivity
import com.edmodo.app.page.discover.resource.WebLinkDetailFragment
import com.edmodo.app.page.discover2.card.CardMoreActionSheetFragment
import com.edmodo.app.page.discover2.detail.collection.CollectionDetailListActivity
import com.edmodo.app.page.discover2.detail.collection.CollectionDetailListFragment
import com.edmodo.app.page.discover2.detail.resource.flag.FlagReasonAdditionalDialogFragment
import com.edmodo.app.page.discover2.detail.resource.flag.FlagReasonSelectDialogFragment
import com.edmodo.app.page.discover2.detail.resource.more.ResourceMoreActionDialogFragment
import com.edmodo.app.page.discover2.viewall.DiscoverResourceListActivity
import com.edmodo.app.page.group.click
import com.edmodo.app.page.group.find
import com.edmodo.app.page.group.row
import com.edmodo.app.page.group.shows
import com.edmodo.app.page.group.viewShowing
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.start
import com.edmodo.app.testing.startNext
import com.edmodo.app.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiscoverTest {
    @get:Rule
    val server = ServerRule()

    // Discover's publishers, resources and collections are the stand-in server's own (its data.json).
    @Before
    fun signIn() {
        server.signIn("teacher")
    }

    /** The main screen's Discover tab; returns the public page's list. */
    private fun discoverTab(): Pair<DiscoverTabFragment, RecyclerView> {
        val tab = start<NavigationTabActivity>(NavigationTabActivity.createIntent(NavigationTabActivity.TAB_ID_DISCOVER)).find<DiscoverTabFragment>()
        var home: DiscoverHomeFragment? = null
        waitUntil { (tab.childFragmentManager.findFragmentByTag("android:switcher:${R.id.pager}:0") as? DiscoverHomeFragment)?.also { home = it }?.view != null }
        return tab to home!!.requireView().findViewById(R.id.recycler_view)
    }

    @Test
    fun discoverTabListsResourcesBySectionAndShowsTheSchoolTabForSchoolContent() {
        val (tab, list) = discoverTab()
        assertTrue(list.row("Videos").shows("Volcanoes up close"))
        assertTrue(list.row("Websites").shows("Times tables practice"))
        assertFalse(list.row("Websites").shows("Our school library"))
        assertTrue(list.row("Collections").shows("Space week"))
        waitUntil { tab.requireView().findViewById<View>(R.id.tabLayout).visibility == View.VISIBLE }
    }

    @Test
    fun viewAllShowsForAFullSectionAndListsAllItsResources() {
        val list = discoverTab().second
        assertEquals(View.GONE, list.row("Websites").findViewById<View>(R.id.tv_section_view_all).visibility)
        list.row("Videos").findViewById<View>(R.id.tv_section_view_all).performClick()
        val all = startNext<DiscoverResourceListActivity>().window.decorView.findViewById<RecyclerView>(R.id.recycler_view)
        all.row("Moon phases")
        assertFalse(all.shows("Times tables practice"))
    }

    @Test
    fun resourceDetailIsReportedForAChosenReason() {
        discoverTab().second.row("Websites").viewShowing("Times tables practice")!!.performClick()
        val detail = startNext<ResourceDetailActivity>()
        val fragment = detail.find<WebLinkDetailFragment>()
        waitUntil { fragment.requireView().shows("Times tables practice") }
        detail.findViewById<View>(R.id.ib_more_action).performClick()
        detail.find<ResourceMoreActionDialogFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view).click("Report this resource")
        val reasons = detail.find<FlagReasonSelectDialogFragment>().requireView()
        val next = reasons.findViewById<Button>(R.id.btn_next)
        assertFalse(next.isEnabled)
        reasons.findViewById<RecyclerView>(R.id.recycler_view).click("Inappropriate")
        assertTrue(next.isEnabled)
        next.performClick()
        detail.find<FlagReasonAdditionalDialogFragment>().requireView().findViewById<View>(R.id.btn_report).performClick()
        waitUntil { server.store.table("flagged_resources").isNotEmpty() }
        val flag = server.store.table("flagged_resources").values.single()
        assertEquals(listOf(21L, 2L), listOf(flag["source_id"], flag["reason_id"]))
    }

    /** Reports the resource of a detail page for "Inappropriate" through its report sheets. */
    private fun reportInappropriate(detail: ResourceDetailActivity) {
        detail.findViewById<View>(R.id.ib_more_action).performClick()
        detail.find<ResourceMoreActionDialogFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view).click("Report this resource")
        val reasons = detail.find<FlagReasonSelectDialogFragment>().requireView()
        reasons.findViewById<RecyclerView>(R.id.recycler_view).click("Inappropriate")
        reasons.findViewById<Button>(R.id.btn_next).performClick()
        detail.find<FlagReasonAdditionalDialogFragment>().requireView().findViewById<View>(R.id.btn_report).performClick()
    }

    @Test
    fun reportedResourceShowsTheFlagBannerOnItsPage() {
        discoverTab().second.row("Websites").viewShowing("Times tables practice")!!.performClick()
        val detail = startNext<ResourceDetailActivity>()
        waitUntil { detail.find<WebLinkDetailFragment>().requireView().shows("Times tables practice") }
        reportInappropriate(detail)
        waitUntil { detail.findViewById<View>(R.id.ivAttention) != null }
    }

    @Test
    fun reportShowsTheFlagBannerOnlyOnTheReportedResourcesPage() {
        val earlier = start<ResourceDetailActivity>(ResourceDetailActivity.createIntent(22, "weblink"))
        waitUntil { earlier.find<WebLinkDetailFragment>().requireView().shows("Planets of the solar system") }
        discoverTab().second.row("Websites").viewShowing("Times tables practice")!!.performClick()
        val detail = startNext<ResourceDetailActivity>()
        waitUntil { detail.find<WebLinkDetailFragment>().requireView().shows("Times tables practice") }
        reportInappropriate(detail)
        waitUntil { detail.findViewById<View>(R.id.ivAttention) != null }
        assertNull(earlier.findViewById<View>(R.id.ivAttention))
    }

    @Test
    fun collectionDetailShowsTheCollectionsResources() {
        discoverTab().second.row("Collections").findViewById<View>(R.id.btn_view_collection).performClick()
        val list = startNext<CollectionDetailListActivity>().find<CollectionDetailListFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(list.row("Videos").shows("Moon phases"))
        assertFalse(list.row("Videos").shows("Volcanoes up close"))
    }

    @Test
    fun publisherPageIsFollowed() {
        discoverTab().second.row("Apps").findViewById<View>(R.id.iv_creator_avatar).performClick()
        val page = startNext<PublisherDetailsActivity>().window.decorView
        fun followers(n: Int) = page.resources.getQuantityString(R.plurals.x_follower_plural, n, n)
        waitUntil { page.shows("Number Works") && page.shows(followers(0)) }
        page.findViewById<View>(R.id.follow_page_button).performClick()
        waitUntil { page.shows("Following") && page.shows(followers(1)) }
    }

    @Test
    fun publisherPageOnTopShowsTheNextPublisherOpened() {
        val controller = Robolectric.buildActivity(PublisherDetailsActivity::class.java, PublisherDetailsActivity.createIntent(3)).setup()
        waitUntil { controller.get().window.decorView.shows("Number Works") }
        // The page is on top, so (SINGLE_TOP) the system hands it the next publisher's intent.
        controller.newIntent(PublisherDetailsActivity.createIntent(2))
        val page = controller.get().window.decorView
        waitUntil { page.shows("Wordsmiths Press") }
        assertFalse(page.shows("Number Works"))
    }

    @Test
    fun popularVideosListsTheRecommendedVideos() {
        val list = start<PopularVideoListActivity>(PopularVideoListActivity.createIntent()).find<PopularVideoListFragment>()
            .requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.row("Moon phases")
        assertFalse(list.shows("Volcanoes up close"))
    }

    @Test
    fun resourceIsSavedToTheLibraryFromItsCard() {
        val (tab, list) = discoverTab()
        list.row("Websites").findViewById<View>(R.id.iv_more).performClick()
        val sheet = tab.requireActivity().find<CardMoreActionSheetFragment>().requireView()
        sheet.findViewById<ViewGroup>(R.id.fl_save_to_library).getChildAt(0).performClick()
        waitUntil { sheet.shows("Saved") }
        val item = server.store.table("library_items").values.single { it["type"] == "link" }
        assertEquals(listOf("link", "Times tables practice", "http://discover.localhost/resources/21"), listOf(item["type"], item["name"], (item["item"] as Map<*, *>)["link_url"]))
    }
}
