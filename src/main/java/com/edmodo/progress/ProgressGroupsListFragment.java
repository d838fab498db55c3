/*
 * Lists the current user's group memberships in the progress area and opens a group screen when
 * one is tapped. The base list class pages through memberships using the requests built here.
 */
package com.edmodo.progress;

import android.content.Intent;

import com.edmodo.Session;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.datastructures.oneapi.GroupMembership;
import com.edmodo.network.get.GetGroupMembershipsRequest;

import java.util.List;

/**
 * Shows list of groups in progress area
 */
public class ProgressGroupsListFragment extends GroupMembershipsListFragment {

    /**
     * Launches GroupActivity, which shows the tapped group's own assignments tab.
     */
    @Override
    public void onGroupClick(GroupMembership groupMembership) {
        final Intent intent = GroupActivity.createIntent(getActivity(), groupMembership);
        ActivityUtil.startActivity(getActivity(), intent);
    }

    @Override
    protected EdmodoRequest<List<GroupMembership>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<GroupMembership>> callback, int page) {
        // Teachers request type 0 and other users type 1, for whatever page the base class asks
        // for.
        return Session.getCurrentUserType() == User.TYPE_TEACHER ?
                new GetGroupMembershipsRequest(0L, 0,
                page, callback) : new GetGroupMembershipsRequest(0L,
                1, page, callback);
    }

    @Override
    protected EdmodoRequest<List<GroupMembership>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<GroupMembership>> callback, int page) {
        // Builds the same request as the initial load, so later pages differ from the first only
        // in the page number.
        return Session.getCurrentUserType() == User.TYPE_TEACHER ?
                new GetGroupMembershipsRequest(0L, 0,
                page, callback) : new GetGroupMembershipsRequest(0L,
                1, page, callback);
    }
}
