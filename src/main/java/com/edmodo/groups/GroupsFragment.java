/*
 * Configures BaseGroupsFragment for groups: user type 1, group type, the "groups/manage" path, the
 * groups layout, and the archived-groups label. Opening a group that has new posts sets a flag, so
 * the list reloads once on the next onResume after returning.
 */
package com.edmodo.groups;

import android.content.Intent;
import android.view.View;

import com.edmodo.BaseGroupsFragment;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.usersnetwork.ArchivedGroupsActivity;
import com.seltadex.edmodo.R;

public class GroupsFragment extends BaseGroupsFragment {
    private boolean mIsRefresh;

    @Override
    public String getPath() {
        return "groups/manage";
    }

    @Override
    protected int getGroupUserType() {
        // The same value that GroupUserTypeAdapter uses for the group choice.
        return 1;
    }

    @Override
    protected boolean shouldShowNoDataView() {
        return false;
    }

    @Override
    protected boolean isGroupType() {
        return true;
    }

    @Override
    protected String getNoDataString() {
        return getString(com.edmodo.androidlibrary.R.string.no_activity_here);
    }

    @Override
    protected void onNoDataCtaButtonClick(View view) {
        // The empty-state button goes to the base class's create handler.
        onCreateClassButtonClick();
    }

    @Override
    public void onAllArchivedGroupsClick() {
        Intent intent = new Intent(getActivity(), ArchivedGroupsActivity.class);
        // Opens the archived list for result under request code 508.
        ActivityUtil.startActivityForResult(this, intent, 508);
    }

    @Override
    protected int getArchivedNavigationLabelId() {
        return R.string.archived_groups;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.groups_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so one group click with new posts causes exactly
        // one reload.
        if (mIsRefresh) {
            mIsRefresh = false;
            refreshData();
        }
    }

    @Override
    public void onGroupClick(GroupMembership groupMembership) {
        // The flag is set before the base class handles the click. A null membership, or one with
        // no new posts, leaves it unchanged.
        if (groupMembership != null && groupMembership.isNewPostMoreThanZero()) {
            mIsRefresh = true;
        }
        super.onGroupClick(groupMembership);
    }
}
