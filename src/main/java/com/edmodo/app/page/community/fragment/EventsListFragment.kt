/*
 * Shows a paged list of events for one community. onCreate reads the community from the arguments,
 * and both the cached and the live page loaders pass it, possibly null, to getCommunityEvents on
 * the stream cache or the stream service. The base paged fragment takes the layout, empty-state
 * text, adapter and divider decoration from the overrides.
 */
package com.edmodo.app.page.community.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.DividerItemDecoration
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.getCommunityEvents
import com.edmodo.app.page.community.view.EventsAdapter
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments

class EventsListFragment : BasePagedFragment<Parcelable, Event, EventsAdapter>() {

    private var community: Community? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only the arguments are read, not saved state, and the key must match the one newInstance
        // writes.
        community = arguments?.getParcelable("community")
    }

    override fun getLayoutId(): Int = R.layout.paged_request_fragment

    override fun getNoDataString(): String = getString(R.string.theres_nothing_here_right_now)

    override fun createAdapter() = EventsAdapter()

    /**
     * Dividers use horizontal orientation, unlike the vertical ones in the followed-communities
     * list.
     */
    override fun getItemDecoration(): EdmodoDividerItemDecoration {
        return EdmodoDividerItemDecoration(
            context,
            DividerItemDecoration.HORIZONTAL
        )
    }

    override suspend fun getCachedPageResult(page: Int): PageResult<Event>? {
        return OneAPI.streamCache.getCommunityEvents(page, community)
    }

    override suspend fun getPageResult(page: Int): PageResult<Event>? {
        return OneAPI.stream.getCommunityEvents(page, community)
    }

    companion object {

        @JvmStatic
        fun newInstance(community: Community?): EventsListFragment {
            return EventsListFragment().applyArguments {
                putParcelable("community", community)
            }
        }

    }

}
