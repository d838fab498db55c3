/*
 * Lists file attachments in a vertical LinearLayout cleared by the base constructor; populateItems
 * creates one FileItem per file, in order, and appends each view.
 */
package com.seltadex.edmodo.attachitems;

import android.content.Context;
import android.widget.LinearLayout;

import com.seltadex.edmodo.datastructures.EdmodoFile;
import com.seltadex.edmodo.datastructures.FileBase;

import java.util.List;

public class FileAttachedItems extends AttachedItems {
    
    private FileBase[] mFileObjects;
    private OnFileClickListener mClickListener;

    public FileAttachedItems(FileBase[] files, LinearLayout layout, OnFileClickListener clickListener, Context context) {
	super(layout, context);
	mFileObjects = files;
	mClickListener = clickListener;
    }
    
    public FileAttachedItems(List<EdmodoFile> files, LinearLayout layout, OnFileClickListener clickListener, Context context) {
	super(layout, context);
	// The elements are stored as FileBase, the type each FileItem takes for its label, icon and
	// click.
	mFileObjects = files.toArray(new FileBase[files.size()]);
	mClickListener = clickListener;
    }

    @Override
    public void populateItems() {
	for(FileBase link : mFileObjects) {
	    FileItem item = new FileItem(link, mClickListener, mContext);
	    mLayout.addView(item.getView());
	}
    }

}
