/*
 * One link row shows the link title next to the link icon, and a tap sends the link's URL to the
 * listener if one was supplied.
 */
package com.seltadex.edmodo.attachitems;

import android.content.Context;

import com.seltadex.edmodo.R;
import com.edmodo.app.model.datastructure.Link;

public class LinkItem extends AttachedItem {
    
    private Link mLinkObject;
    private OnLinkClickListener mClickListener;
    
    public LinkItem(Link link, OnLinkClickListener clickListener, Context context) {
	super(context);
	mLinkObject = link;
	// getText reads mLinkObject, so the label is set only after that field is assigned.
	mTxtName.setText(getText());
	mImgType.setImageResource(getImageResource());
	mClickListener = clickListener;
    }

    @Override
    protected void onClick() {
	if (mClickListener != null) {
	    mClickListener.onLinkClick(mLinkObject.getLinkUrl());
	}
    }

    @Override
    protected int getImageResource() {
	return R.drawable.icon_link;
    }

    @Override
    protected String getText() {
	return mLinkObject.getTitle();
    }
    
}
