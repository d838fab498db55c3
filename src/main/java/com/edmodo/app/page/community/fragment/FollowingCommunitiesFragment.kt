/*
 * Shows a paged list of the communities the current user follows, loaded by the current user id
 * from either the community cache or the live community service. Row clicks from the adapter reach
 * this fragment through a FollowingCommunitiesFragmentListener created in createAdapter, which
 * calls onFollowedCommunityClick. That handler opens the publisher details screen for publisher
 * communities and the community details screen for every other type. The empty state shows a title
 * plus a description tip.
 */
package com.edmodo.app.page.community.fragment

import android.os.Parcelable
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.community.CommunityDetailsActivity
import com.edmodo.app.page.community.view.CommunitiesListAdapter
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration

class FollowingCommunitiesFragment :
    BasePagedFragment<Parcelable, Community, CommunitiesListAdapter>() {

    override fun getLayoutId(): Int = R.layout.list_fragment_with_viewstates

    override fun getNoDataString(): String = getString(R.string.no_activity_here)

    override fun getNoDataDescription(): String {
        return getString(R.string.no_activity_here_my_pages_tip)
    }

    override fun createAdapter() =
        CommunitiesListAdapter(object :
            FollowingCommunitiesFragmentListener {
            override fun onFollowedCommunityClick(community: Community?) {
                // The click goes through FragmentExtension.getFragment on this fragment before
                // reaching the private handler.
                FragmentExtension.getFragment(this@FollowingCommunitiesFragment).onFollowedCommunityClick(
                    community
                )
            }
        }, this)

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return EdmodoDividerItemDecoration(
            context,
            DividerItemDecoration.VERTICAL
        )
    }

    override suspend fun getCachedPageResult(page: Int): PageResult<Community>? {
        return OneAPI.communityCache.getCommunities(Session.getCurrentUserId(), page)
    }

    override suspend fun getPageResult(page: Int): PageResult<Community>? {
        return OneAPI.community.getCommunities(Session.getCurrentUserId(), page)
    }

    private fun onFollowedCommunityClick(community: Community?) {
        // A null community click does nothing.
        community ?: return
        if (community.type != Community.TYPE_PUBLISHER_COMMUNITY) {
            // The session's announcement flag is written into the clicked community object before
            // it goes into the intent, so the list item itself changes.
            community.isAnnouncementEnable = Session.isAnnouncementEnabled()
            val intent = CommunityDetailsActivity.createIntent(community, true)
            ActivityUtil.startActivity(this.activity, intent)
        } else {
            // Publisher communities open by entity id alone, not by the whole community object.
            val intent = PublisherDetailsActivity.createIntent(community.entityId)
            ActivityUtil.startActivity(this.activity, intent)
        }
    }

    override fun getPath(): String {
        return "pages"
    }

    /**
     * The adapter calls this when a followed community row is clicked; createAdapter supplies the
     * implementation.
     */
    interface FollowingCommunitiesFragmentListener {
        fun onFollowedCommunityClick(community: Community?)
    }

}
