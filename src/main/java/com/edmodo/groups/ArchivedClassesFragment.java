/*
 * Lists archived group memberships using the ClassesFragment screen. Initial and follow-up
 * requests both fetch archived memberships for getGroupUserType(); the first page and restored
 * data replace the list, and later pages are appended. A non-student who taps a class gets an
 * unarchive dialog, and confirming it calls unarchiveGroup with that group's id.
 */
package com.edmodo.groups;

import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.page.common.AlertDialogFactory;
import com.edmodo.androidlibrary.Session;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.GetArchivedGroupMembershipsRequest;
import com.seltadex.edmodo.R;

import java.util.List;

public class ArchivedClassesFragment extends ClassesFragment {

    @Override
    public void onGroupClick(final GroupMembership groupMembership) {
        // Students get no reaction to a tap; only other user types can unarchive.
        if (Session.getCurrentUserType() != User.TYPE_STUDENT) {
            Group group = groupMembership.getGroup();
            // A membership without a group is ignored, since the dialog and unarchive call both
            // need it.
            if (group == null) {
                return;
            }
            AlertDialogFactory.showUnarchiveGroupDialog(getActivity(),
                    group, (dialog, which) -> unarchiveGroup(group.getId()));
        }
    }


    @Override
    protected EdmodoRequest<List<GroupMembership>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<GroupMembership>> callback, int limit) {
        return new GetArchivedGroupMembershipsRequest(getGroupUserType(), limit, callback);
    }


    @Override
    protected EdmodoRequest<List<GroupMembership>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<GroupMembership>> callback, int limit) {
        return new GetArchivedGroupMembershipsRequest(getGroupUserType(), limit, callback);
    }


    @Override
    protected void onInitialDataDownloaded(List<GroupMembership> list) {
        mAdapter.setList(list);
    }


    @Override
    protected void onMoreDataDownloaded(List<GroupMembership> list) {
        // Appends so the rows from earlier pages stay in the list.
        mAdapter.add(list);
    }


    @Override
    protected void onSavedDataRestored(List<GroupMembership> list) {
        mAdapter.setList(list);
    }


    @Override
    protected String getNoDataString() {
        return getString(R.string.no_archived_classes);
    }


    @Override
    protected String getTitle() {
        return getString(R.string.archived_classes);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.archieved_classes_fragment;
    }


    @Override
    public String getPath() {
        return "classes/manage/archived";
    }


    /**
     * These flags tell the base class to show the restore option, hide the floating action menu
     * and show the empty view with the no_archived_classes text.
     */
    @Override
    protected boolean isNeedShowRestore() {
        return true;
    }


    @Override
    protected boolean shouldShowFloatingActionMenu() {
        return false;
    }


    @Override
    protected boolean shouldShowNoDataView() {
        return true;
    }
}
