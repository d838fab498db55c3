/*
 * Callback a LinkItem calls with the link's URL when tapped.
 */
package com.seltadex.edmodo.attachitems;

public interface OnLinkClickListener {

	void onLinkClick(String url);
	
}
