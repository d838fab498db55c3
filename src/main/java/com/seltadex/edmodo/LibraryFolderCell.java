package com.seltadex.edmodo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltadex.edmodo.datastructures.LibraryFolder;

/**
 * Holds one folder row's views and binds the folder name and an icon chosen by folder type.
 */
public class LibraryFolderCell {

	private TextView mText;
	private ImageView mImage;
	private LibraryFolder mFolder;

	public LibraryFolderCell(View parent) {
		mImage = (ImageView)parent.findViewById(R.id.imgFolder);
		mText = (TextView) parent.findViewById(R.id.txtFolderName);
	}

	public void setLibraryFolder(LibraryFolder folder, Context context) {
		mText.setText(folder.getName());
		// Favourite is checked first, so a folder that is both favourite and shared gets the
		// favourites icon.
		if (folder.isFavourite()) {
			mImage.setImageDrawable(context.getResources().getDrawable(R.drawable.folder_favourites));
		} else if (folder.isShared()) {
			mImage.setImageDrawable(context.getResources().getDrawable(R.drawable.folder_shared));
		} else {
			mImage.setImageDrawable(context.getResources().getDrawable(R.drawable.folder_regular));
		}
		mFolder = folder;
	}
	
	public LibraryFolder getLibraryFolder() {
		return mFolder;
	}

}
