/*
 * Paged list of group memberships that routes each row tap by group state. A tap on an archived
 * group opens an unarchive confirmation. Confirming sends an archive request with a false flag and
 * reloads the list on success. Any other tap first fetches the group by the membership's class id
 * and opens the detail screen only if that fetch succeeds. Subclasses supply the first-page and
 * next-page requests that the paged base type asks for. Premium-org joins and small-group lookups
 * are also network requests queued on this fragment, and their results go straight into the
 * adapter.
 */
package com.edmodo.groups;

import android.content.Intent;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.AlertDialogFactory;
import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetGroupMembershipsRequest;
import com.edmodo.androidlibrary.network.get.GetGroupRequest;
import com.edmodo.androidlibrary.network.post.JoinGroupRequest;
import com.edmodo.androidlibrary.network.put.ArchiveGroupRequest;
import com.edmodo.androidlibrary.util.ModelBridge;
import com.edmodo.app.page.group.GroupDetailActivity;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;

import java.util.List;

/**
 * Base list fragment holding common groups list functionality
 */

public abstract class GroupsListFragment extends PagedRequestFragment<GroupMembership, GroupsListAdapter>
    implements GroupsListAdapter.GroupsListAdapterListener {
    private static final int LAYOUT_ID = R.layout.list_fragment_with_viewstates;

    protected List<GroupMembership> mGroupMembership;

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.no_groups);
    }

    @Override
    protected GroupsListAdapter getAdapter() {
        // Passes this fragment as the adapter's listener, so row clicks come back to onGroupClick,
        // onPremiumOrgJoinGroupClick and onFetchSmallGroups below.
        return new GroupsListAdapter(0, this);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new EdmodoDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    }

    @Override
    protected boolean shouldShowNoDataView() {
        // Always false, so this list never asks for the no-data view, even though getNoDataString
        // supplies text for one.
        return false;
    }

    /**
     * Each subclass decides which memberships make up the first page, sized by pageSize.
     */
    @Override
    protected abstract EdmodoRequest<List<GroupMembership>> getInitialNetworkRequest(
        NetworkCallbackWithHeaders<List<GroupMembership>> callback, int pageSize);

    /**
     * Each subclass builds the request for the following page; the callback is the one handed in,
     * so results flow back through the same paging path.
     */
    @Override
    protected abstract EdmodoRequest<List<GroupMembership>> getMoreNetworkRequest(
        NetworkCallbackWithHeaders<List<GroupMembership>> callback, int pageSize);

    @Override
    protected void onSavedDataRestored(List<GroupMembership> list) {
        // A restored list goes straight to the adapter, replacing whatever it held.
        mAdapter.setList(list);
    }

    @Override
    public void onGroupClick(GroupMembership groupMembership) {
        // A membership with no group counts as not archived and takes the detail path.
        if (groupMembership.getGroup() != null && groupMembership.getGroup().isArchived()) {
            showUnarchiveGroupDialog(groupMembership);
        } else {
            showGroupDetail(groupMembership);
        }
    }

    @Override
    public void onPremiumOrgJoinGroupClick(GroupMembership groupMembership) {
        // Only the dialog's confirm action joins; closing it any other way sends no request.
        AlertDialogFactory.showJoinPremiumOrgDialog(getActivity(), groupMembership.getGroupName(),
            (dialog, which) -> joinGroup(groupMembership));
    }

    @Override
    public void onFetchSmallGroups(Group group) {
        // Retrieves all small groups from the large group id.
        new GetGroupMembershipsRequest(0L, group.getId(), 0L, null, null, 1,
            new NetworkCallback<List<GroupMembership>>() {
                @Override
                public void onSuccess(List<GroupMembership> groupMemberships) {
                    mAdapter.setSmallGroupString(group, groupMemberships);
                }

                @Override
                public void onError(NetworkError error) {
                    ToastUtil.showShort(R.string.error_general);
                    LogUtil.e(error, () -> "Error getting small groups.");
                }
            }).addToQueue(this);
    }

    private void showGroupDetail(final GroupMembership groupMembership) {
        NetworkCallback<com.edmodo.androidlibrary.datastructure.recipients.Group> callback =
                new NetworkCallback<com.edmodo.androidlibrary.datastructure.recipients.Group>() {
            @Override
            public void onSuccess(com.edmodo.androidlibrary.datastructure.recipients.Group result) {
                // make sure that calling activity has not been destroyed
                if (isAdded()) {
                    final Intent intent = GroupDetailActivity.createIntent(groupMembership);
                    ActivityUtil.startActivityForResult(getActivity(), intent, 504);
                }
            }

            @Override
            public void onError(NetworkError error) {
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(error, () -> "Unable to download group.");
            }
        };

        // The fetched group itself is not used. Success only gates navigation, and the intent is
        // built from the membership the user tapped.
        new GetGroupRequest(groupMembership.getClassId(), callback).addToQueue(this);
    }

    private void showUnarchiveGroupDialog(final GroupMembership groupMembership) {
        // The conversion result can be null. The confirm handler checks for that before sending
        // the unarchive request.
        final com.edmodo.androidlibrary.datastructure.recipients.Group group = ModelBridge.convert(
                groupMembership.getGroup(), com.edmodo.androidlibrary.datastructure.recipients.Group.class);
        AlertDialogFactory.showUnarchiveGroupDialog(getActivity(), group,
            (dialog, which) -> {
                if (group != null) {
                    unarchiveGroup(group.getId());
                }
            });
    }

    private void joinGroup(final GroupMembership groupMembership) {
        // Joins as the current session user. On success the returned membership is added to the
        // adapter directly instead of reloading the list; errors only show a toast.
        new JoinGroupRequest(Session.getCurrentUserId(), groupMembership.getClassId(), new NetworkCallback<GroupMembership>() {
            @Override
            public void onSuccess(GroupMembership result) {
                mAdapter.addJoinedGroupMembership(result);
            }

            @Override
            public void onError(NetworkError error) {
                ToastUtil.showShort(R.string.error_general);
            }
        }).addToQueue(this);
    }

    private void unarchiveGroup(long groupId) {
        // Passes false as the archive flag for this group id.
        new ArchiveGroupRequest(groupId, false,
                new NetworkCallback<com.edmodo.androidlibrary.datastructure.recipients.Group>() {
            @Override
            public void onSuccess(com.edmodo.androidlibrary.datastructure.recipients.Group group) {
                ToastUtil.showShort(com.edmodo.androidlibrary.R.string.unarchive_group_success, group.getName());
                // Reloads the list after success so it reflects the changed group.
                refreshData();
            }

            @Override
            public void onError(NetworkError error) {
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(error, () -> "Error unarchiving group.");
            }
        }).addToQueue(this);
    }
}
