/*
 * Lists assignments either for one group or for every group the current user belongs to. When a
 * membership is in the arguments it downloads that group's assignments directly. Without one it
 * pages through the user's group memberships until an empty page arrives, then requests
 * assignments for all collected memberships. In multi-group mode each assignment is repeated once
 * per recipient group, and a parallel list of groups lets the adapter ask for the group at any row
 * through getGroup. Only the latest request is held, and it is cancelled before a reload and after
 * an error.
 */
package com.edmodo.progress;

import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.util.ModelBridge;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.edmodo.Session;
import com.edmodo.ViewStateFragment;
import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.datastructures.oneapi.GroupMembership;
import com.edmodo.network.get.GetAssignmentsRequest;
import com.edmodo.network.get.GetGroupMembershipsRequest;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

public class AssignmentsListFragment extends ViewStateFragment implements AssignmentsListAdapter.AssignmentsListAdapterListener {

    /**
     * Creates the multi-group variant: the empty arguments bundle makes onCreate find no
     * membership, so mSingleGroup stays false.
     */
    public static AssignmentsListFragment newInstance() {
        AssignmentsListFragment fragment = new AssignmentsListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the single-group variant, bound to one membership stored under GROUP_MEMBERSHIP.
     */
    public static AssignmentsListFragment newInstance(final GroupMembership groupMembership) {
        final AssignmentsListFragment fragment = new AssignmentsListFragment();
        final Bundle args = new Bundle();
        args.putParcelable(GROUP_MEMBERSHIP, groupMembership);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is assumed non-null, which holds when the fragment is built through either
        // newInstance method. The mode is fixed here, before the adapter is built, because the
        // adapter receives mSingleGroup in its constructor.
        if (getArguments().getParcelable(GROUP_MEMBERSHIP) != null) {
            mSingleGroup = true;
            mGroupMembership = getArguments().getParcelable(GROUP_MEMBERSHIP);
        }

        mAdapter = new AssignmentsListAdapter(getActivity(), this, mSingleGroup);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View layout = super.onCreateView(inflater, container, savedInstanceState);

        final ListView listview = (ListView) layout.findViewById(R.id.listview);
        listview.setAdapter(mAdapter);

        return layout;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Drops any request left from an earlier view and empties both lists, so a new load does
        // not append to old groups; mOrderedGroups must start empty to stay aligned with the
        // adapter rows.
        cancelPendingRequest();
        mOrderedGroups.clear();
        mGroupMemberships.clear();

        if (mSingleGroup) {
            downloadAssignments();
        } else {
            downloadGroups(FIRST_PAGE);
        }
    }

    @Override
    public Group getGroup(final int position) {
        // Position is an adapter row. It indexes mOrderedGroups because orderAssignmentsAndGroups
        // adds one group per row, in the same order as the assignment list.
        return mOrderedGroups.get(position);
    }

    @Override
    public void onAssignmentClick(final Assignment assignment, final int position) {
        final Intent intent;

        // In single-group mode mOrderedGroups is never filled, so the group id comes from the
        // membership. Otherwise the row's own group is used, so an assignment shown for two groups
        // opens the submissions of whichever group's row was tapped.
        if (mSingleGroup) {
            intent = AssignmentSubmissionsActivity.createIntent(
                    getActivity(),
                    assignment,
                    mGroupMembership.getGroup().getId());
        } else {
            intent = AssignmentSubmissionsActivity.createIntent(
                    getActivity(),
                    assignment,
                    mOrderedGroups.get(position).getId());
        }

        ActivityUtil.startActivity(getActivity(), intent);
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected int getNoDataStringResId() {
        return R.string.no_assignments_yet;
    }

    @Override
    protected SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };
    }

    @Override
    protected View.OnClickListener getRetryButtonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                refreshData();
            }
        };
    }

    private static final int LAYOUT_ID = R.layout.list_fragment_with_viewstates;

    private static final int FIRST_PAGE = 1;

    private static final String GROUP_MEMBERSHIP = "group_membership";

    private AssignmentsListAdapter mAdapter;

    private GroupMembership mGroupMembership;

    private List<GroupMembership> mGroupMemberships = new ArrayList<GroupMembership>();

    /**
     * Holds only the most recent request; each download overwrites it, so cancelPendingRequest
     * reaches the request in flight.
     */
    private EdmodoRequest<?> mPendingRequest = null;

    // Since the group information is retrieved from the
    // AssignmentListAdapter, having one set of group information per
    // assignment helps as the adapter is now unaware that an
    // assignment for a certain group had already been retrieved
    private ArrayList<Group> mOrderedGroups = new ArrayList<Group>();

    private boolean mSingleGroup = false;

    /**
     * Fetches one page of memberships and, on success, recurses with the next page, so pages are
     * requested strictly one after another. Example: pages 1 and 2 return groups and page 3
     * returns an empty list, so mGroupMemberships holds the groups of pages 1 and 2 and
     * downloadAssignments runs once.
     */
    private void downloadGroups(final int page) {
        final int groupType;
        final boolean isTeacher = Session.getCurrentUserType() == User.TYPE_TEACHER ? true : false;

        final NetworkCallback<List<GroupMembership>> callback = new NetworkCallback<List<GroupMembership>>() {
            @Override
            public void onSuccess(final List<GroupMembership> groups) {

                // A detached fragment stops the chain here, so no further page or assignment
                // request is queued.
                if (!isAdded()) {
                    return;
                }

                if (groups.size() > 0) {
                    mGroupMemberships.addAll(groups);
                    downloadGroups(page + 1);
                } else {
                    downloadAssignments();
                }
            }

            @Override
            public void onError(final NetworkError error) {
                if (isAdded()) {
                    setRefreshing(false);
                    showErrorView();
                }

                // Clears the field so a later refresh does not cancel a request that has already
                // ended.
                cancelPendingRequest();

                LogUtil.e(getClass(), "Unable to download groups.", error);
            }
        };

        showLoadingView();

        // Teachers request type 0 and every other user type requests type 1;
        // ProgressGroupsListFragment uses the same mapping.
        if (isTeacher) {
            groupType = 0;
        } else {
            groupType = 1;
        }
        mPendingRequest = new GetGroupMembershipsRequest(0L, groupType, page, callback);
        mPendingRequest.addToQueue();
    }

    /**
     * In single-group mode the request covers the one membership; otherwise it covers all
     * memberships gathered by downloadGroups.
     */
    private void downloadAssignments() {
        final NetworkCallback<List<Assignment>> callback = new NetworkCallback<List<Assignment>>() {
            @Override
            public void onSuccess(final List<Assignment> assignments) {
                if (!isAdded()) {
                    return;
                }

                // An empty result shows the no-data view and leaves the adapter's previous list as
                // it was.
                if (assignments.size() > 0) {
                    if (mSingleGroup) {
                        mAdapter.setList(assignments);
                    } else {
                        orderAssignmentsAndGroups(assignments);
                    }

                    showNormalView();
                } else {
                    showNoDataView();
                }

                // Runs on both success paths, so the swipe indicator stops whether or not data
                // came back.
                setRefreshing(false);
            }

            @Override
            public void onError(final NetworkError error) {
                if (isAdded()) {
                    setRefreshing(false);
                    showErrorView();
                }

                cancelPendingRequest();

                LogUtil.e(getClass(), "Unable to download assignments.", error);
            }
        };

        showLoadingView();

        if (mSingleGroup) {
            mPendingRequest = new GetAssignmentsRequest(callback, mGroupMembership);
        } else {
            mPendingRequest = new GetAssignmentsRequest(callback, mGroupMemberships);
        }
        mPendingRequest.addToQueue();
    }

    /**
     * Flattens assignments so that each pair of assignment and recipient group becomes one row.
     * Example: A sent to groups g1 and g2 and B sent to g3 give rows [A, A, B] and mOrderedGroups
     * [g1, g2, g3], so getGroup(1) returns g2. It appends without clearing, so the caller must
     * clear mOrderedGroups before the download.
     */
    private void orderAssignmentsAndGroups(final List<Assignment> assignments) {
        final ArrayList<Assignment> assignmentsList = new ArrayList<Assignment>();
        List<Group> assignedGroups = null;

        for (final Assignment assignment : assignments) {
            assignedGroups = ModelBridge.convertList(assignment.getRecipients().getGroups(), Group.class);
            for (final Group group : assignedGroups) {
                assignmentsList.add(assignment);
                mOrderedGroups.add(group);
            }
        }

        mAdapter.setList(assignmentsList);
    }

    /**
     * Runs the same reset-and-reload sequence as onViewCreated; it is shared by swipe refresh and
     * the retry button.
     */
    private void refreshData() {
        cancelPendingRequest();
        mOrderedGroups.clear();
        mGroupMemberships.clear();

        if (mSingleGroup) {
            downloadAssignments();
        } else {
            downloadGroups(FIRST_PAGE);
        }
    }

    private void cancelPendingRequest() {
        if (mPendingRequest != null) {
            mPendingRequest.cancel();
            mPendingRequest = null;
        }
    }
}
