/*
 * One embed row shows the embed's title beside the embed icon, and a tap passes the embed's code
 * and title to the listener if one was given.
 */
package com.seltadex.edmodo.attachitems;

import android.content.Context;

import com.seltadex.edmodo.R;
import com.seltadex.edmodo.datastructures.Embed;

public class EmbedItem extends AttachedItem {

    private Embed mEmbedObject;
    private OnEmbedClickListener mClickListener;
    
    public EmbedItem(Embed embed, OnEmbedClickListener clickListener, Context context) {
	super(context);
	mEmbedObject = embed;
	// The label is set only after mEmbedObject is assigned, since getText reads it and the super
	// constructor runs first.
	mTxtName.setText(getText());
	mImgType.setImageResource(getImageResource());
	mClickListener = clickListener;
    }
    
    @Override
    protected void onClick() {
	if (mClickListener != null) {
	    mClickListener.onEmbedClick(mEmbedObject.getCode(), mEmbedObject.getTitle());
	}
    }

    @Override
    protected int getImageResource() {
	return R.drawable.icon_embed;
    }

    @Override
    protected String getText() {
	return mEmbedObject.getTitle();
    }

}
