/*
 * Shows a community's past events as a paged list, newest first. The community comes in through
 * the arguments bundle in newInstance and is read back in onCreate. Every page request, first or
 * later, is built by getEventsRequest from that community, the session's admin flag and user type,
 * and an upper time bound of the moment the request is built. The adapter made in getAdapter is
 * kept so that restored data can be put back into it.
 */
package com.edmodo.communities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.androidlibrary.datastructure.stream.Event;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.GetEventsRequest;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;

import java.util.Date;
import java.util.List;

public class EventsListFragment extends PagedRequestFragment<Event, EventsAdapter> {

    private Community mCommunity;
    private EventsAdapter mAdapter;

    public static EventsListFragment newInstance(Community community) {
        EventsListFragment fragment = new EventsListFragment();
        Bundle args = new Bundle();
        args.putParcelable("community", community);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mCommunity stays null and is handed to every request as null.
        if (getArguments() != null) {
            mCommunity = getArguments().getParcelable("community");
        }
    }

    @Override
    protected String getNoDataString() {
        return getString(com.edmodo.androidlibrary.R.string.theres_nothing_here_right_now);
    }

    @Override
    protected EdmodoRequest<List<Event>> getInitialNetworkRequest(NetworkCallbackWithHeaders<List<Event>> callback, int pageNumber) {
        return getEventsRequest(pageNumber, callback);
    }

    @Override
    protected EdmodoRequest<List<Event>> getMoreNetworkRequest(NetworkCallbackWithHeaders<List<Event>> callback, int pageNumber) {
        return getEventsRequest(pageNumber, callback);
    }

    @Override
    protected EventsAdapter getAdapter() {
        // Kept in a field because onSavedDataRestored writes into this same instance.
        mAdapter = new EventsAdapter();
        return mAdapter;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new EdmodoDividerItemDecoration(getContext(), 0);
    }

    @Override
    protected void onSavedDataRestored(List<Event> savedData) {
        mAdapter.setList(savedData);
    }

    private GetEventsRequest getEventsRequest(int page, NetworkCallbackWithHeaders<List<Event>> callback) {
        // Descending order together with setMaxTime(now) limits results to events up to this
        // moment, newest first. InstitutionalEventsFragment fetches the upcoming side with the
        // opposite order and setMinTime.
        return new GetEventsRequest("descending", callback)
                .setInstitutionalEntity(
                        mCommunity,
                        Session.isCurrentUserAdmin(),
                        Session.getCurrentUserType()
                )
                .setPage(page)
                .setMaxTime(new Date());
    }

    @Override
    protected int getLayoutId() {
        return com.edmodo.androidlibrary.R.layout.paged_request_fragment;
    }

}
