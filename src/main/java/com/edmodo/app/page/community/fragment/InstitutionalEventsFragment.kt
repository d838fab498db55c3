/*
 * Shows a community's events: a nested EventsListFragment goes into the past-events frame, and
 * upcoming events go into a RecyclerView. onCreate reads the community from the arguments before
 * onViewCreated runs, so both the nested fragment and the request get it. onViewCreated sets up
 * the list and its adapter, then calls refreshData. refreshData requests up to 10 events from now
 * onward, scoped to the community and to the current user's admin flag and type, and its callback
 * shows or hides the upcoming bar. getPath gives a path only for school-type communities that have
 * a name.
 */
package com.edmodo.app.page.community.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.addFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.get.GetEventsRequest
import com.edmodo.app.page.community.view.EventsAdapter
import com.edmodo.library.core.kotlin.applyArguments
import java.util.Date

class InstitutionalEventsFragment : BaseFragment() {

    private var mCommunity: Community? = null
    private var mUpcomingEventsAdapter: EventsAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_institutional_events
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The nested fragment gets the same community, which may be null.
        addFragment(R.id.past_events_frame, EventsListFragment.newInstance(mCommunity))
        // The adapter is created before refreshData so the success callback has a list to fill.
        mUpcomingEventsAdapter = EventsAdapter()
        requireView().findViewById<RecyclerView>(R.id.upcoming_recycler_view)?.apply {
            layoutManager = LinearLayoutManager(this@InstitutionalEventsFragment.context)
        }
        requireView().findViewById<RecyclerView>(R.id.upcoming_recycler_view)?.apply {
            adapter = mUpcomingEventsAdapter
        }
        refreshData()
    }

    override fun refreshData() {
        // When the result is null or empty, the bar is hidden and setList is not called, so the
        // adapter keeps whatever it showed before.
        GetEventsRequest("ascending", object : NetworkCallback<List<Event>?>() {
            override fun onSuccess(events: List<Event>?) {
                if (events.isNullOrEmpty()) {
                    requireView().findViewById<LinearLayout>(R.id.upcoming_events_bar)?.apply {
                        visibility = View.GONE
                    }
                } else {
                    requireView().findViewById<LinearLayout>(R.id.upcoming_events_bar)?.apply {
                        visibility = View.VISIBLE
                    }
                    mUpcomingEventsAdapter?.setList(events)
                }
            }
        }).setInstitutionalEntity(mCommunity, Session.isCurrentUserAdmin(), Session.getCurrentUserType())
                .setPerPage(10)
                .setMinTime(Date())
                .addToQueue(this)
    }

    override fun getPath(): String? {
        // A school named "Lincoln" gives "school/events/Lincoln". A null community, an empty name
        // or any other type gives null.
        return if (!mCommunity?.communityName.isNullOrEmpty() && mCommunity != null && mCommunity?.type == Community.TYPE_SCHOOL) {
            "school/events/" + mCommunity?.communityName
        } else null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key "community" must match the one written in newInstance.
        mCommunity = arguments?.getParcelable("community")
    }

    companion object {

        fun newInstance(community: Community?): InstitutionalEventsFragment {
            return InstitutionalEventsFragment().applyArguments {
                putParcelable("community", community)
            }
        }
    }
}
