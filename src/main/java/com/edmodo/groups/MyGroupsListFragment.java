/*
 * Lists the groups the user owns, including small groups, with their group codes shown. The header
 * row asks the host activity to open the create-group dialog. This fragment must therefore sit
 * inside a TeacherGroupsActivity, or the cast in the click handler throws. A RefreshMyGroupsEvent
 * reloads the whole list.
 */
package com.edmodo.groups;

import android.view.View;

import com.edmodo.datastructures.Group;
import com.edmodo.util.edmodo.GroupsUtil;
import com.seltadex.edmodo.R;
import com.squareup.otto.Subscribe;

import java.util.List;

public class MyGroupsListFragment extends GroupsListFragment {
    
    @Override
    protected List<Group> filter(List<Group> groups) {
        return GroupsUtil.filterOwnedGroupsWithSmallGroups(groups);
    }
    
    @Override
    protected boolean shouldGroupCodeBeShown() {
        return true;
    }
    
    @Override
    protected boolean shouldShowHeaderView() {
        return true;
    }
    
    @Override
    protected int getHeaderIcon() {
        return R.drawable.group_add;
    }
    
    @Override
    protected int getHeaderText() {
        return R.string.group_add;
    }
    
    @Override
    protected View.OnClickListener getHeaderOnClickListener() {
        return new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                ((TeacherGroupsActivity)getActivity()).launchCreateGroupDialog();
            }
        };
    }
    
    @Subscribe
    public void onRefreshData(CreateGroupDialog.RefreshMyGroupsEvent e) {
        notifyRefreshData();
    }
    
    /**
     * An archived or deleted group is dropped from the current list without a reload.
     */
    @Subscribe
    public void onGroupArchived(GroupsActivity.GroupArchivedEvent e) {
        super.removeGroup(e.getGroup());
    }
    
    @Subscribe
    public void onGroupDeleted(GroupsActivity.GroupDeletedEvent e) {
        super.removeGroup(e.getGroup());
    }
}
