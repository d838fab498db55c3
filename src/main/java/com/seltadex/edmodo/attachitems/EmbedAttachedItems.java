/*
 * Lists embed attachments in a vertical LinearLayout cleared by the base constructor;
 * populateItems builds one EmbedItem per embed, in order, and appends its view, all sharing one
 * click listener.
 */
package com.seltadex.edmodo.attachitems;

import android.content.Context;
import android.widget.LinearLayout;

import com.seltadex.edmodo.datastructures.Embed;

import java.util.List;

public class EmbedAttachedItems extends AttachedItems {
    
    private Embed[] mEmbedObjects;
    private OnEmbedClickListener mClickListener;

    public EmbedAttachedItems(Embed[] embeds, LinearLayout layout, OnEmbedClickListener clickListener, Context context) {
	super(layout, context);
	mEmbedObjects = embeds;
	mClickListener = clickListener;
    }
    
    public EmbedAttachedItems(List<Embed> embeds, LinearLayout layout, OnEmbedClickListener clickListener, Context context) {
   	super(layout, context);
   	// Copying the list into an array lets both constructors feed the same loop.
   	mEmbedObjects = embeds.toArray(new Embed[embeds.size()]);
   	mClickListener = clickListener;
       }

    @Override
    public void populateItems() {
	for(Embed embed : mEmbedObjects) {
	    EmbedItem item = new EmbedItem(embed, mClickListener, mContext);
	    mLayout.addView(item.getView());
	}
    }

}
