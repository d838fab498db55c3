package com.edmodo.navpane.toplevel;

import com.edmodo.groups.GroupsActivity;
import com.seltadex.edmodo.R;

/**
 * Top-level entry opening GroupsActivity; it appears in both the teacher and student lists.
 */
public class GroupsEntry extends TopLevelEntry {

    public GroupsEntry() {
        super(R.string.txt_homescreen_groups, R.drawable.navpane_groups_normal, R.drawable.navpane_groups_selected);
    }

    @Override
    public Class<?> getActivityClass() {
        return GroupsActivity.class;
    }
    
    @Override
    public Type getTopLevelEntryType() {
    	return Type.GROUPS;
    }
}
