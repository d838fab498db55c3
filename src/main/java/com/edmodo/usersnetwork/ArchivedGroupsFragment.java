package com.edmodo.usersnetwork;

import com.edmodo.app.page.group.view.GroupMembershipsAdapter;
import com.edmodo.app.page.common.AlertDialogFactory;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.GetArchivedGroupMembershipsRequest;
import com.edmodo.groups.GroupsFragment;
import com.seltadex.edmodo.R;

import java.util.List;

/**
 * Lists the user's archived group memberships by reusing GroupsFragment and swapping in the
 * archived-memberships requests, its own title and empty-state text, and tap behaviour. Tapping a
 * group offers to unarchive it instead of opening it. The first load replaces the adapter list,
 * later pages append to it, and restored data replaces it again.
 */
public class ArchivedGroupsFragment extends GroupsFragment {

    @Override
    public void onGroupClick(GroupMembership membership) {
        final Group group = membership.getGroup();
        // A membership without a group is ignored, so no dialog appears.
        if (group == null) {
            return;
        }

        // The dialog's click callback unarchives by id; group is final so the lambda can capture
        // it.
        AlertDialogFactory.showUnarchiveGroupDialog(getActivity(), group,
                (dialog, which) -> unarchiveGroup(group.getId()));
    }

    @Override
    protected EdmodoRequest<List<GroupMembership>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<GroupMembership>> callback, int initialLoadCount) {
        return new GetArchivedGroupMembershipsRequest(getGroupUserType(), initialLoadCount, callback);
    }

    @Override
    protected EdmodoRequest<List<GroupMembership>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<GroupMembership>> callback, int startAt) {
        // Built like the initial request, but with the start position supplied by the base class
        // in place of the initial count.
        return new GetArchivedGroupMembershipsRequest(getGroupUserType(), startAt, callback);
    }

    @Override
    protected void onInitialDataDownloaded(List<GroupMembership> result) {
        mAdapter.setList(result);
    }

    @Override
    protected void onMoreDataDownloaded(List<GroupMembership> moreItem) {
        // Appends rather than replaces, so earlier pages stay in the list.
        mAdapter.add(moreItem);
    }

    @Override
    protected void onSavedDataRestored(List<GroupMembership> items) {
        mAdapter.setList(items);
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.no_archived_groups);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.archived_groups);
    }

    /**
     * These overrides force the empty view and restore option on and hide the floating action menu
     * for this screen.
     */
    @Override
    protected boolean shouldShowNoDataView() {
        return true;
    }

    @Override
    public String getPath() {
        return "groups/manage/archived";
    }

    @Override
    protected boolean isNeedShowRestore() {
        return true;
    }

    @Override
    protected boolean shouldShowFloatingActionMenu() {
        return false;
    }
}
