/*
 * Top-level entry for finding connections, returning FindConnectionsActivity and
 * Type.FIND_CONNECTIONS; among these entries it alone uses the four-argument TopLevelEntry
 * constructor, which adds a color resource, and it gives one drawable for both icon states.
 */
package com.edmodo.navpane.toplevel;

import com.edmodo.contacts.FindConnectionsActivity;
import com.seltadex.edmodo.R;

public class FindConnectionsEntry extends TopLevelEntry {

	public FindConnectionsEntry() {
		super(R.string.txt_homescreen_find_connections, R.color.navpane_yellow, R.drawable.navpane_connections_normal, R.drawable.navpane_connections_normal);
	}

	@Override
	public Class<?> getActivityClass() {
		return FindConnectionsActivity.class;
	}

	@Override
	public Type getTopLevelEntryType() {
		return Type.FIND_CONNECTIONS;
	}
}
