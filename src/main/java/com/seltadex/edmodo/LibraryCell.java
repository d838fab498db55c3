package com.seltadex.edmodo;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltadex.edmodo.datastructures.LibraryItem;

import java.util.HashMap;

/**
 * Holds one library row's views, found once in the constructor, and binds an item's name, author
 * and cached thumbnail to them.
 */
public class LibraryCell {

	private TextView mTextItemName;
	private TextView mTextUserName;
	private ImageView mImageThumb;
	private LibraryItem mItem;

	public LibraryCell(View view) {
		mImageThumb = (ImageView) view.findViewById(R.id.imgThumb);
		mTextItemName = (TextView) view.findViewById(R.id.txtItemName);
		mTextUserName = (TextView) view.findViewById(R.id.txtUserName);
	}

	public void setItem(LibraryItem item, HashMap<Integer, Bitmap> images) {
		mTextItemName.setText(item.getName());
		mTextUserName.setText(item.getAuthorName());
		
		// Hidden first so a reused row never keeps the previous item's thumbnail when the map has
		// no image for this item's id.
		mImageThumb.setVisibility(View.INVISIBLE);
		if (images.containsKey(item.getId())) {
			mImageThumb.setImageBitmap(images.get(item.getId()));
			mImageThumb.setVisibility(View.VISIBLE);
		}

		mItem = item;
	}
	
	public LibraryItem getLibraryItem() {
		return mItem;
	}
}
