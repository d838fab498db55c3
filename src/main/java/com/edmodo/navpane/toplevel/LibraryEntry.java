/*
 * Top-level entry for the library, pairing LibraryActivity with Type.LIBRARY and its own label and
 * icons; BackpackEntry returns the same activity and type under a different label.
 */
package com.edmodo.navpane.toplevel;

import com.edmodo.app.page.library.LibraryActivity;
import com.seltadex.edmodo.R;

public class LibraryEntry extends TopLevelEntry {

    public LibraryEntry() {
        super(R.string.txt_homescreen_library, R.drawable.navpane_library_normal, R.drawable.navpane_library_selected);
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
