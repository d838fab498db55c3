/*
 * Shows the timeline filter as a list of toggles over a map from id to on/off state, and hands
 * that map back to the calling activity as its result. On first creation the map comes from the
 * arguments and the group memberships are loaded from the network. After recreation both are read
 * back from the saved state. When loading succeeds, a default all-on map is built if there is
 * none, and a copy is kept as the snapshot that the reset menu item copies back.
 */
package com.edmodo.progress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetGroupMembershipsRequest;
import com.edmodo.app.widget.adapter.itemdecoration.NoBottomDividerItemDecoration;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimelineFilterFragment extends BaseFragment {

    private static final int LAYOUT_ID = R.layout.fragment_timeline_filter;
    private static final int MENU_LAYOUT_ID = R.menu.filter_reset_menu;

    /**
     * Decides whether the adapter shows the event entry and whether a default filter gets key 2.
     */
    private boolean mShowEvent;
    private List<GroupMembership> mGroups = new ArrayList<>();
    /**
     * Maps filter keys to whether they are on. Keys 0 and 1 are fixed, key 2 is added when events
     * are shown, and the rest are group ids. The same map instance goes to the adapter and into
     * the result intent, and reset changes it in place.
     */
    private HashMap<Long, Boolean> mFilter;
    /**
     * Separate copy taken by setupOriginalFilter; later edits to mFilter leave it unchanged.
     */
    private HashMap<Long, Boolean> mOriginalFilter;
    private TimelineFilterAdapter mAdapter;

    /**
     * The filter may be null, in which case an all-on default is built once the groups load.
     */
    public static TimelineFilterFragment newInstance(
            boolean showEventItem,
            HashMap<Long, Boolean> filter) {

        Bundle args = new Bundle();
        args.putBoolean("show_event", showEventItem);
        args.putSerializable("filter", filter);

        TimelineFilterFragment fragment = new TimelineFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.filter_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        RecyclerView.ItemDecoration itemDecoration =
                new NoBottomDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);

        mAdapter = new TimelineFilterAdapter();
        recyclerView.setAdapter(mAdapter);

        Button button = (Button) view.findViewById(R.id.filter_button);
        // Returns the current map under the "filter" extra with RESULT_OK and then finishes. If no
        // map was ever built, the extra is null.
        button.setOnClickListener((View aView) -> {

            Intent intent = new Intent();
            intent.putExtra("filter", mFilter);
            FragmentExtension.setResult(
                    TimelineFilterFragment.this, Activity.RESULT_OK, intent);

            FragmentExtension.finish(TimelineFilterFragment.this);
        });

        // After recreation the groups come from the saved state, so no network request is made
        // unless no groups or no filter were saved; the original snapshot is not restored, so reset
        // does nothing until the data reloads.
        if (savedInstanceState != null) {

            mShowEvent = savedInstanceState.getBoolean("show_event");
            mFilter = (HashMap<Long, Boolean>) savedInstanceState.getSerializable(
                    "filter");
            mGroups = savedInstanceState.getParcelableArrayList("groups");

            showNormalView();
            mAdapter.setList(mGroups);
            mAdapter.setFilter(mFilter);
            mAdapter.setTypes(mShowEvent);
            mAdapter.notifyDataSetChanged();

            if (mGroups.isEmpty() || mFilter == null) {
                refreshData();
            }

        } else if (getArguments() != null) {

            Bundle args = getArguments();
            mShowEvent = args.getBoolean("show_event");
            mFilter = (HashMap<Long, Boolean>) args.getSerializable("filter");

            // Without a passed-in filter there is nothing to snapshot yet; the snapshot is taken
            // after the groups load.
            if (mFilter != null) {
                setupOriginalFilter();
            }

            mAdapter.setTypes(mShowEvent);
            refreshData();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(MENU_LAYOUT_ID, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.mnu_reset_filter) {

            resetFilterSelections();

            return true;

        } else {

            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        outState.putBoolean("show_event", mShowEvent);
        outState.putSerializable("filter", mFilter);
        // Copied into a new ArrayList because the Bundle call takes an ArrayList.
        outState.putParcelableArrayList("groups", new ArrayList<>(mGroups));

        super.onSaveInstanceState(outState);
    }

    /**
     * Reset filter selections (toggles/switches) to their initial state.
     */
    public void resetFilterSelections() {

        // Copies only the keys present in the snapshot; keys missing from it keep their current
        // values. For example, a snapshot {0:true, 5:true} over a current {0:false, 5:false,
        // 9:false} gives {0:true, 5:true, 9:false}.
        if (mOriginalFilter != null && mFilter != null) {

            for (Map.Entry<Long, Boolean> entry : mOriginalFilter.entrySet()) {
                mFilter.put(entry.getKey(), entry.getValue());
            }

            mAdapter.setFilter(mFilter);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshData() {

        showLoadingView();

        GetGroupMembershipsRequest getGroupMembershipsRequest =
                new GetGroupMembershipsRequest(
                        0L,
                        0L,
                        Session.getCurrentUserId(),
                        null,
                        "name",
                        1,
                        new NetworkCallback<List<GroupMembership>>() {

                            @Override
                            public void onSuccess(List<GroupMembership> result) {

                                // Clears the list first so that a repeated refresh does not append
                                // duplicates.
                                mGroups.clear();
                                mGroups.addAll(result);
                                mAdapter.setList(mGroups);

                                // A filter that was passed in is kept as is, even if it lacks ids
                                // for newly loaded groups.
                                if (mFilter == null) {
                                    initializeFilter(mGroups);
                                }

                                // Retaken after every successful load, so reset returns to the
                                // filter as it stood at the last load.
                                setupOriginalFilter();
                                mAdapter.setFilter(mFilter);
                                mAdapter.notifyDataSetChanged();

                                showNormalView();
                            }

                            @Override
                            public void onError(NetworkError error) {

                                // On failure the filter and its snapshot stay as they were.
                                showErrorView();
                            }
                        });

        getGroupMembershipsRequest.addToQueue(this);
    }

    /**
     * Builds an all-on filter. For example, with events shown and groups 10 and 11 it gives {0, 1,
     * 2, 10, 11}, all true. Memberships with no group add no key.
     */
    private void initializeFilter(List<GroupMembership> groupMemberships) {

        mFilter = new HashMap<Long, Boolean>();
        mFilter.put(0L, true);
        mFilter.put(1L, true);

        if (mShowEvent) {
            mFilter.put(2L, true);
        }

        for (GroupMembership groupMembership : groupMemberships) {

            Group group = groupMembership.getGroup();
            if (group != null) {
                mFilter.put(group.getId(), true);
            }
        }
    }

    /**
     * Callers ensure mFilter is non-null first: either it was checked, or initializeFilter has
     * just built it.
     */
    private void setupOriginalFilter() {

        mOriginalFilter = new HashMap<>();

        for (Map.Entry<Long, Boolean> entry : mFilter.entrySet()) {
            mOriginalFilter.put(entry.getKey(), entry.getValue());
        }
    }
}
