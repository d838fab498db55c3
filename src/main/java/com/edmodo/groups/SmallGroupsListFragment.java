/*
 * Lists the small groups of one parent group through the GroupsListFragment paging flow. The
 * parent group comes from saved state or the arguments written by newInstance and is saved again
 * under "group". The first load and every later page use the same membership request, scoped by
 * the parent's id.
 */
package com.edmodo.groups;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.GetGroupMembershipsRequest;

import java.util.List;

public class SmallGroupsListFragment extends GroupsListFragment {

    private Group mGroup;

    public static SmallGroupsListFragment newInstance(Group group) {
        Bundle args = new Bundle();
        args.putParcelable("group", group);
        SmallGroupsListFragment fragment = new SmallGroupsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state is preferred over the arguments.
        if (savedInstanceState != null) {
            mGroup = savedInstanceState.getParcelable("group");
        } else if (getArguments() != null) {
            Bundle args = getArguments();
            mGroup = args.getParcelable("group");
        }
    }

    @Override
    protected EdmodoRequest<List<GroupMembership>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<GroupMembership>> callback, int limit) {
        return getGroupMembershipsRequest(callback, limit);
    }

    @Override
    protected EdmodoRequest<List<GroupMembership>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<GroupMembership>> callback, int offset) {
        // The offset goes into the same batchFirst slot that the limit uses on the first load.
        return getGroupMembershipsRequest(callback, offset);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("group", mGroup);
        super.onSaveInstanceState(outState);
    }

    private GetGroupMembershipsRequest getGroupMembershipsRequest(
            NetworkCallbackWithHeaders<List<GroupMembership>> callback, int batchFirst) {
        // With no parent group the request is still built, with id 0 instead of a real group id,
        // unlike SmallGroupsFragment which returns null.
        return new GetGroupMembershipsRequest(0,
                mGroup != null ? mGroup.getId() : 0, null, null, null, null,
                batchFirst, callback);
    }
}
