/*
 * Top-level nav pane entry for communities: it passes its label and its normal and selected icons
 * to TopLevelEntry, and returns CommunitiesActivity as its activity class and Type.COMMUNITIES as
 * its type.
 */
package com.edmodo.navpane.toplevel;

import com.edmodo.communities.CommunitiesActivity;
import com.seltadex.edmodo.R;

public class CommunitiesEntry extends TopLevelEntry {
	
	public CommunitiesEntry() {
		super(R.string.txt_homescreen_communities, R.drawable.navpane_communities_normal, R.drawable.navpane_communities_selected);
	}
	
	@Override
	public Class<?> getActivityClass() {
		return CommunitiesActivity.class;
	}
	
	@Override
	public Type getTopLevelEntryType() {
		return Type.COMMUNITIES;
	}
}
