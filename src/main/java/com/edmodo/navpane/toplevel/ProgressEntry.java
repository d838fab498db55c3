/*
 * Top-level entry for progress: it passes its label and its normal and selected icons up, and
 * returns ProgressActivity as its activity class and Type.PROGRESS as its type.
 */
package com.edmodo.navpane.toplevel;

import com.edmodo.progress.ProgressActivity;
import com.seltadex.edmodo.R;

public class ProgressEntry extends TopLevelEntry {

    public ProgressEntry() {
        super(R.string.txt_homescreen_progress, R.drawable.navpane_progress_normal, R.drawable.navpane_progress_selected);
    }

    @Override
    public Class<?> getActivityClass() {
        return ProgressActivity.class;
    }
    
    @Override
    public Type getTopLevelEntryType() {
    	return Type.PROGRESS;
    }
}
