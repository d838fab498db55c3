/*
 * Callback a FileItem calls with its file object when tapped.
 */
package com.seltadex.edmodo.attachitems;

import com.seltadex.edmodo.datastructures.FileBase;

public interface OnFileClickListener {
	
	void onFileClick(FileBase file);

}
