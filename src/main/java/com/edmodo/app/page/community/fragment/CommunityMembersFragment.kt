/*
 * Lists a community's members as a paged list with vertical dividers. The community comes from
 * saved state or arguments, under the same "community" key that newInstance and
 * onSaveInstanceState write. Both the cached and the live loaders send its id and the page number
 * to the community service.
 */
package com.edmodo.app.page.community.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.communities.CommunityMembership
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.community.view.CommunityMembersAdapter
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments

class CommunityMembersFragment : BasePagedFragment<Parcelable, CommunityMembership, CommunityMembersAdapter>() {
    private var mCommunity: Community? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence, so a restored fragment keeps the community it saved rather
        // than the original arguments.
        val args = savedInstanceState ?: arguments
        args?.let {
            mCommunity = it.getParcelable("community")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("community", mCommunity)
        super.onSaveInstanceState(outState)
    }
    override fun getLayoutId(): Int {
        return R.layout.list_fragment_with_viewstates
    }

    override fun createAdapter(): CommunityMembersAdapter {
        return CommunityMembersAdapter()
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        // A vertical divider is drawn between member rows.
        return EdmodoDividerItemDecoration(context, LinearLayoutManager.VERTICAL)
    }

    override suspend fun getCachedPageResult(page: Int): PageResult<CommunityMembership>? {
        // When no community is set, an empty id is passed on; this fragment does not check for it.
        return OneAPI.communityCache.getCommunityMemberships(mCommunity?.id.orEmpty(), page)
    }

    override suspend fun getPageResult(page: Int): PageResult<CommunityMembership>? {
        // Same request as the cached loader, but sent to the live service.
        return OneAPI.community.getCommunityMemberships(mCommunity?.id.orEmpty(), page)
    }

    override fun getNoDataString(): String {
        // Shown when a load returns no members.
        return getString(R.string.no_members)
    }

    companion object {
        @JvmStatic
        fun newInstance(community: Community?) = CommunityMembersFragment().applyArguments {
            putParcelable("community", community)
        }
    }
}
