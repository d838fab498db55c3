/*
 * Shows the user's group memberships in a paged list and handles taps on its rows. Subclasses
 * supply the first-page and next-page requests, while this class fills in the layout, adapter,
 * divider and the responses to adapter callbacks. A tap on an archived group offers to unarchive
 * it. A tap on any other group fetches that group and then opens its detail screen. Joining a
 * premium-org group and unarchiving both happen only after the user confirms in a dialog, and each
 * updates the list when its request succeeds.
 */
package com.edmodo.app.page.group.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.model.network.EdmodoRequest;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.get.GetGroupMembershipsRequest;
import com.edmodo.app.model.network.get.GetGroupRequest;
import com.edmodo.app.model.network.post.JoinGroupRequest;
import com.edmodo.app.model.network.put.ArchiveGroupRequest;
import com.edmodo.app.page.common.AlertDialogFactory;
import com.edmodo.app.page.common.PagedRequestFragment;
import com.edmodo.app.page.group.GroupDetailActivity;
import com.edmodo.app.page.group.view.GroupsListAdapter;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.edmodo.library.core.LogUtil;

import java.util.List;

public abstract class GroupsListFragment extends
        PagedRequestFragment<GroupMembership, GroupsListAdapter> implements GroupsListAdapter.GroupsListAdapterListener {

    private static final int LAYOUT_ID = R.layout.list_fragment_with_viewstates;

    protected List<GroupMembership> mGroupMembership;

    @Override
    public void onGroupClick(GroupMembership groupMembership) {

        Group group = groupMembership.getGroup();

        // A membership whose group is null is not treated as archived, so it takes the detail
        // path.
        if (group != null && group.isArchived()) {
            showUnarchiveGroupDialog(groupMembership);
        } else {
            showGroupDetail(groupMembership);
        }
    }

    @Override
    public void onPremiumOrgJoinGroupClick(GroupMembership groupMembership) {
        // The join request is sent only from the dialog's confirm listener, so dismissing the
        // dialog changes nothing.
        AlertDialogFactory.showJoinPremiumOrgDialog(
                getActivity(),
                groupMembership.getGroupName(),
                (dialog, which) -> joinGroup(groupMembership));
    }

    @Override
    public void onFetchSmallGroups(final Group group) {
        // Requests the memberships of the tapped group. On success the adapter gets both the group
        // and the result, so it knows which row the small-group text belongs to.
        GetGroupMembershipsRequest getGroupMembershipsRequest = new GetGroupMembershipsRequest(0L,
                group.getId(), 0L, null, null, 1,
                new NetworkCallback<List<GroupMembership>>() {
                    @Override
                    public void onSuccess(List<GroupMembership> groupMemberships) {
                        mAdapter.setSmallGroupString(group,
                                groupMemberships);
                    }
                });
        getGroupMembershipsRequest.addToQueue(this);
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected boolean shouldShowNoDataView() {
        // Tells the base class not to use its no-data view.
        return false;
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.no_groups);
    }

    @Override
    protected GroupsListAdapter getAdapter() {
        // Passing this fragment makes it the adapter's listener, so row clicks come back to the
        // onGroupClick-style methods above.
        return new GroupsListAdapter(0, this);
    }

    @Override
    protected abstract EdmodoRequest<List<GroupMembership>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<GroupMembership>> callback, int callId);

    @Override
    protected abstract EdmodoRequest<List<GroupMembership>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<GroupMembership>> callback, int callId);

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new EdmodoDividerItemDecoration(getContext(), 1);
    }

    @Override
    protected void onSavedDataRestored(List<GroupMembership> merchandisingBlocks) {
        // The restored list replaces the adapter's contents as a whole.
        mAdapter.setList(merchandisingBlocks);
    }

    private void showGroupDetail(final GroupMembership groupMembership) {
        // The fetched Group is not read. A successful fetch only gates the navigation.
        NetworkCallback<Group> callback = new NetworkCallback<Group>() {
            @Override
            public void onSuccess(Group group) {
                // The response can arrive after the fragment has been detached, when getActivity
                // would have no activity to start from, so late results are dropped.
                if (!isAdded()) {
                    return;
                }
                // The intent is built from the tapped membership, not from the group returned by
                // the request.
                Intent intent = GroupDetailActivity.createIntent(groupMembership);
                ActivityUtil.startActivityForResult(getActivity(), intent, 504);
            }
        };
        new GetGroupRequest(groupMembership.getClassId(), callback).addToQueue(this);
    }

    private void showUnarchiveGroupDialog(final GroupMembership groupMembership) {
        Group group = groupMembership.getGroup();
        AlertDialogFactory.showUnarchiveGroupDialog(getActivity(), group,
                (dialog, which) -> {
                    // The dialog can be shown for a null group, so confirming then sends no
                    // request.
                    if (group != null) {
                        unarchiveGroup(group.getId());
                    }
                });
    }

    private void joinGroup(GroupMembership groupMembership) {
        JoinGroupRequest request = new JoinGroupRequest(Session.getCurrentUserId(),
                groupMembership.getClassId(),
                new NetworkCallback<GroupMembership>() {
                    @Override
                    public void onSuccess(GroupMembership groupMembership) {
                        // Adds the membership returned by the server to the adapter, so the joined
                        // group appears without reloading the whole list.
                        mAdapter.addJoinedGroupMembership(
                                groupMembership);

                    }
                });
        request.addToQueue(this);
    }

    private void unarchiveGroup(long groupId) {
        NetworkCallback<Group> callback = new NetworkCallback<Group>() {
            @Override
            public void onSuccess(Group group) {
                ToastUtil.showShort(R.string.unarchive_group_success, group.getName());
                // Reloads the list so the row no longer shows the group as archived.
                refreshData();
            }

            @Override
            public void onError(NetworkError error) {
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(error,
                        () -> "Error unarchiving group.");
            }
        };
        // Passing false to the archive request is what makes this an unarchive.
        new ArchiveGroupRequest(groupId, false, callback).addToQueue(this);
    }
}
