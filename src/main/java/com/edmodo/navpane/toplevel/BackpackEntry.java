/*
 * Nav pane top-level entry labelled as the backpack that opens LibraryActivity and reports
 * Type.LIBRARY, the same activity and type as LibraryEntry, with its own normal and selected
 * icons.
 */
package com.edmodo.navpane.toplevel;

import com.edmodo.app.page.library.LibraryActivity;
import com.seltadex.edmodo.R;

public class BackpackEntry extends TopLevelEntry {

	public BackpackEntry() {
		super(R.string.txt_homescreen_backpack, R.drawable.navpane_backpack_normal, R.drawable.navpane_backpack_selected);
	}
	
	@Override
	public Class<?> getActivityClass() {
		return LibraryActivity.class;
	}
	
	@Override
	public Type getTopLevelEntryType() {
		return Type.LIBRARY;
	}
}
