package com.edmodo.navpane.toplevel;

import com.edmodo.groups.GroupsListActivity;
import com.seltadex.edmodo.R;

/**
 * Top-level entry opening the groups screen (GroupsListActivity, this version's list of the user's
 * groups; the GroupsActivity it first named stands in no version); it appears in both the teacher
 * and student lists.
 */
public class GroupsEntry extends TopLevelEntry {

    public GroupsEntry() {
        super(R.string.txt_homescreen_groups, R.drawable.navpane_groups_normal, R.drawable.navpane_groups_selected);
    }

    @Override
    public Class<?> getActivityClass() {
        return GroupsListActivity.class;
    }
    
    @Override
    public Type getTopLevelEntryType() {
    	return Type.GROUPS;
    }
}
