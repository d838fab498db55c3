/*
 * Lists the groups the user has joined, including small groups, by narrowing the base
 * GroupsListFragment's data with GroupsUtil's joined filter. Group codes stay hidden, and the
 * header row opens a JoinGroupDialog for joining another group. A RefreshJoinedGroupsEvent on the
 * bus reloads the list through notifyRefreshData.
 */
package com.edmodo.groups;

import android.view.View;

import com.edmodo.datastructures.Group;
import com.edmodo.util.edmodo.GroupsUtil;
import com.seltadex.edmodo.R;
import com.squareup.otto.Subscribe;

import java.util.List;

public class JoinedGroupsListFragment extends GroupsListFragment {

    @Override
    protected List<Group> filter(List<Group> groups) {
        return GroupsUtil.filterJoinedGroupsWithSmallGroups(groups);
    }
    
    @Override
    protected boolean shouldGroupCodeBeShown() {
        return false;
    }
    
    @Override
    protected boolean shouldShowHeaderView() {
        return true;
    }
    
    @Override
    protected int getHeaderIcon() {
        return R.drawable.group_join;
    }
    
    @Override
    protected int getHeaderText() {
        return R.string.group_join;
    }
    
    @Override
    protected View.OnClickListener getHeaderOnClickListener() {
        
        return new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                new JoinGroupDialog().show(getFragmentManager(), "joinGroupDialog");
            }
        };
    }
    
    @Subscribe
    public void onRefreshData(GroupsActivity.RefreshJoinedGroupsEvent e) {
        notifyRefreshData();
    }
}
