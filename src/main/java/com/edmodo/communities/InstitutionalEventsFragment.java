/*
 * Shows a community's events split into upcoming and past. Past events come from a child
 * EventsListFragment added into past_events_frame, which pages backward from now. Upcoming events
 * are fetched once here, up to 10 of them, soonest first from now on, into a local RecyclerView.
 * That list's header bar shows only when results exist, and a failed upcoming request changes
 * nothing. getPath returns a screen path only for school communities that have a community name.
 */
package com.edmodo.communities;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.androidlibrary.datastructure.stream.Event;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetEventsRequest;
import com.edmodo.app.util.Check;
import com.seltadex.edmodo.R;

import java.util.Date;
import java.util.List;

public class InstitutionalEventsFragment extends BaseFragment {

    private Community mCommunity;
    private EventsAdapter mUpcomingEventsAdapter;

    public static InstitutionalEventsFragment newInstance(Community community) {
        Bundle args = new Bundle();
        args.putParcelable("community", community);

        InstitutionalEventsFragment fragment = new InstitutionalEventsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mCommunity stays null, and getPath then returns null.
        if (getArguments() != null) {
            mCommunity = getArguments().getParcelable("community");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Past events list.
        final EventsListFragment pastEventsFragment
                = EventsListFragment.newInstance(mCommunity);

        // Added each time the view is created, for the same community as this fragment.
        FragmentExtension.addFragment(this, R.id.past_events_frame, pastEventsFragment);

        // Fetch upcoming events
        final View upcomingEventsBar = view.findViewById(R.id.upcoming_events_bar);
        mUpcomingEventsAdapter = new EventsAdapter();
        RecyclerView upcomingRecyclerView = view.findViewById(R.id.upcoming_recycler_view);
        upcomingRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        upcomingRecyclerView.setAdapter(mUpcomingEventsAdapter);

        NetworkCallback<List<Event>> callback = new NetworkCallback<List<Event>>() {
            @Override
            public void onSuccess(List<Event> result) {
                // Null and empty results both hide the bar, so no empty upcoming section appears;
                // the adapter is left untouched in that case.
                if (result == null || result.isEmpty()) {
                    upcomingEventsBar.setVisibility(View.GONE);
                } else {
                    upcomingEventsBar.setVisibility(View.VISIBLE);
                    mUpcomingEventsAdapter.setList(result);
                }
            }

            @Override
            public void onError(NetworkError e) {
                // Do nothing here.
            }
        };

        // Ascending order with setMinTime(now) and a page size of 10 returns at most the next ten
        // events from this moment, soonest first. Only this one request is made, so no later pages
        // are fetched.
        GetEventsRequest request
                = new GetEventsRequest("ascending", callback)
                        .setInstitutionalEntity(
                                mCommunity,
                                Session.isCurrentUserAdmin(),
                                Session.getCurrentUserType()
                        )
                        .setPerPage(10)
                        .setMinTime(new Date());
        request.addToQueue(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_institutional_events;
    }

    @Override
    public String getPath() {
        // A school with community name N gives "school/events/N". Districts, nameless communities
        // and a null community give null.
        if (mCommunity != null
                && !Check.isNullOrEmpty(mCommunity.getCommunityName())
                && mCommunity.getType() == Community.TYPE_SCHOOL) {
            return  "school/events/" + mCommunity.getCommunityName();
        } else {
            return null;
        }
    }

}
