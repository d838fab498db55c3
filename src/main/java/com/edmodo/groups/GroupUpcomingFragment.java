/*
 * Shows a group's upcoming timeline items as a paged list built on AssignmentCenterFragment, with
 * a synthetic "view all" footer row kept as the last entry. The group comes from the "group"
 * argument or from saved state, and its id drives every page request, ten items at a time.
 * Students fetch through GetTodoListRequest and everyone else through
 * GetAssignmentCenterListRequest. The first page and later pages both go through
 * getMoreNetworkRequest, and each download rebuilds the list so the footer stays last. Teachers
 * get a floating action menu for composing an assignment to the group, and returning from the
 * composer or from an item's detail screen refreshes the list.
 */
package com.edmodo.groups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.GetAssignmentCenterListRequest;
import com.edmodo.androidlibrary.network.get.GetTodoListRequest;
import com.edmodo.androidlibrary.todo.AssignmentCenterFragment;
import com.edmodo.androidlibrary.todo.adapter.AssignmentCenterAdapter;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.progress.AssignmentCenterActivity;
import com.edmodo.progress.AssignmentComposerActivity;
import com.edmodo.app.page.todo.TimelineItemDetailActivity;
import com.seltadex.edmodo.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's view-all listener so that taps on the footer row reach onViewAllClick.
 */
public class GroupUpcomingFragment extends AssignmentCenterFragment implements GroupUpcomingAdapter.ViewAllUpcomingItemsClickListener {
    private Group mGroup;
    private FloatingActionMenu mFloatingActionMenu;

    /**
     * Read once in onCreate, and then used to pick the request type for every page.
     */
    private boolean isStudent = false;

    /**
     * Stores the group under the same "group" key that onCreate and onSaveInstanceState use.
     */
    public static GroupUpcomingFragment newInstance(Group group) {
        GroupUpcomingFragment groupUpcomingFragment = new GroupUpcomingFragment();

        Bundle args = new Bundle();
        args.putParcelable("group", group);
        groupUpcomingFragment.setArguments(args);

        return groupUpcomingFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isStudent = Session.isStudent();

        // Saved state wins over arguments because onSaveInstanceState writes the same key. With
        // neither present, mGroup stays null and getGroupId returns 0.
        if (savedInstanceState != null) {
            mGroup = savedInstanceState.getParcelable("group");
        } else if (getArguments() != null) {
            mGroup = getArguments().getParcelable("group");
        } else {
            mGroup = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("group", mGroup);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1800 comes from onTimelineItemClick and refreshes only on result code 900.
        // Request code 1801 comes from createAnAssignment and refreshes on RESULT_OK. Any other
        // code is passed to the superclass.
        switch (requestCode) {
            case 1800:
                if (resultCode == 900) {
                    refreshData();
                }
                break;
            case 1801:
                if (resultCode == Activity.RESULT_OK) {
                    refreshData();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected EdmodoRequest<List<TimelineItem>> getInitialNetworkRequest(NetworkCallbackWithHeaders<List<TimelineItem>> networkCallback, int offset) {
        // Delegates so the first page uses the same request as later pages, with only the offset
        // differing.
        return getMoreNetworkRequest(networkCallback, offset);
    }

    @Override
    protected EdmodoRequest<List<TimelineItem>> getMoreNetworkRequest(NetworkCallbackWithHeaders<List<TimelineItem>> networkCallback, int offset) {
        // For example, a student at offset 20 asks the to-do endpoint for items 20 to 29 of this
        // group.
        if (isStudent) {
            return GetTodoListRequest.getGroupUpcomingTimelineList(getGroupId(), offset, 10, networkCallback);
        }
        return GetAssignmentCenterListRequest.getGroupUpcomingTimelineList(getGroupId(), offset, 10, networkCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_upcoming;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Init Floating Action Menu
        mFloatingActionMenu = view.findViewById(R.id.floating_action_menu);

        // Only teachers see the menu. For everyone else it is hidden, so it takes no space.
        if (shouldShowFloatingActionMenu()) {
            initFloatingActionMenu(view);
        } else {
            mFloatingActionMenu.setVisibility(View.GONE);
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onInitialDataDownloaded(List<TimelineItem> newList) {
        // A non-empty page shows the count header built from mTotalCount. A null or empty page is
        // replaced by a fresh mutable list so the footer can still be added.
        if (newList != null && newList.size() > 0) {
            ((GroupUpcomingAdapter) mAdapter).showUpcomingCountHeader(mTotalCount);
            ((GroupUpcomingAdapter) mAdapter).hideEmptyState();
        } else {
            newList = new ArrayList<>();
            ((GroupUpcomingAdapter) mAdapter).showEmptyState();
        }

        // Added in both branches: three downloaded items become four entries, and an empty result
        // becomes the footer alone.
        newList.add(getViewAllFooter());

        setupWithInitialData(newList);
    }

    @Override
    protected void onMoreDataDownloaded(List<TimelineItem> additionalList) {
        // Copies the adapter's current list and drops its last entry, which is the footer added
        // earlier. For example, [a, b, footer] plus [c] becomes [a, b, c, footer].
        List<TimelineItem> listExceptFooter = new ArrayList<>(mAdapter
                .getList());
        listExceptFooter.remove(listExceptFooter.size() - 1);
        listExceptFooter.addAll(additionalList);
        listExceptFooter.add(getViewAllFooter());

        // Resets the footer status before the new list is set.
        mAdapter.setFooterStatus(0);
        mAdapter.setList(listExceptFooter);
    }

    @Override
    protected boolean shouldShowNoDataView() {
        // Turned off because an empty result is shown by the adapter's own empty state plus the
        // footer.
        return false;
    }

    @Override
    protected String getNoDataString() {
        return null;
    }

    /**
     * A new item, tagged by the "TYPE_VIEW_ALL_FOOTER" strings, is created on each call.
     */
    private TimelineItem getViewAllFooter() {
        return new TimelineItem("TYPE_VIEW_ALL_FOOTER", false, 0,
                "TYPE_VIEW_ALL_FOOTER", null, null, null, false, null, null, 0, 0, 0);
    }

    @Override
    protected boolean shouldSaveItemsOnSaveInstanceState() {
        return true;
    }

    @Override
    protected AssignmentCenterAdapter getAdapter() {
        // Passes this fragment twice, once as the host and once as the view-all click listener.
        return new GroupUpcomingAdapter(this, this);
    }

    @Override
    public void onTimelineItemClick(TimelineItem item, String sourceText) {
        // Started for result with 1800 so that onActivityResult can refresh the list when the
        // detail screen returns.
        Intent intent = TimelineItemDetailActivity.Companion.createIntent(item.getId());
        ActivityUtil.startActivityForResult(this, intent, 1800);
    }

    @Override
    public void onViewAllClick() {
        // Skips navigation when the fragment is detached or its activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            Intent intent = AssignmentCenterActivity.createIntent(getActivity(), mGroup);
            ActivityUtil.startActivity(this, intent);
        }
    }

    private void initFloatingActionMenu(View rootView) {
        mFloatingActionMenu.setClosedOnTouchOutside(true);

        FloatingActionButton fabNewAssignment = rootView.findViewById(com.edmodo.androidlibrary.R.id.fab_new_assignment);
        // The button is looked up in the library's id space. If it is absent, the menu opens but
        // has no action.
        if (fabNewAssignment != null) {
            fabNewAssignment.setOnClickListener(v -> {
                // Closes the menu, animated, before the composer opens, so it is not left expanded
                // on return.
                mFloatingActionMenu.close(true);
                createAnAssignment();
            });
        }
    }

    private void createAnAssignment() {
        // The current group is the sole recipient. Request code 1801 makes a successful compose
        // refresh this list.
        List<BaseRecipient> recipientList = new ArrayList<>(1);
        recipientList.add(mGroup);

        Intent intent = AssignmentComposerActivity.createIntent(getContext(), recipientList, null);
        ActivityUtil.startActivityForResult(GroupUpcomingFragment.this, intent, 1801);
    }

    private boolean shouldShowFloatingActionMenu() {
        // Checks for the teacher type rather than reusing isStudent, so a user who is neither
        // student nor teacher loads the assignment-center list but gets no menu.
        return Session.getCurrentUserType() == User.TYPE_TEACHER;
    }

    private long getGroupId() {
        // Returns 0 when no group was supplied.
        return mGroup != null ? mGroup.getId() : 0;
    }
}
