/*
 * Top-level entry for snapshot reports, returning SnapshotReportsActivity and Type.SNAPSHOT;
 * TopLevelEntry adds it only to the teacher list.
 */
package com.edmodo.navpane.toplevel;

import com.edmodo.snapshot.reports.SnapshotReportsActivity;
import com.seltadex.edmodo.R;

public class SnapshotEntry extends TopLevelEntry {

    public SnapshotEntry() {
        super(R.string.txt_homescreen_snapshot, R.drawable.navpane_snapshot_normal, R.drawable.navpane_snapshot_selected);
    }

    @Override
    public Class<?> getActivityClass() {
        return SnapshotReportsActivity.class;
    }
    
    @Override
    public Type getTopLevelEntryType() {
    	return Type.SNAPSHOT;
    }
}
