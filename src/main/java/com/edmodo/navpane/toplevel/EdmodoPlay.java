/*
 * Top-level entry for the play screen, returning PlayActivity and Type.MATH_PLAYGROUND; the same
 * star drawable is passed as both the normal and the selected icon.
 */
package com.edmodo.navpane.toplevel;

import com.edmodo.spotlight.PlayActivity;
import com.seltadex.edmodo.R;

public class EdmodoPlay extends TopLevelEntry {
	
	public EdmodoPlay() {
		super(R.string.txt_homescreen_play, R.drawable.blue_star_box, R.drawable.blue_star_box);
	}
	
	@Override
	public Class<?> getActivityClass() {
		return PlayActivity.class;
	}
	
	@Override
	public Type getTopLevelEntryType() {
		return Type.MATH_PLAYGROUND;
	}
}
