/*
 * Lists link attachments in a vertical LinearLayout cleared by the base constructor; populateItems
 * adds one LinkItem view per link, in order, all sharing one click listener.
 */
package com.seltadex.edmodo.attachitems;

import android.content.Context;
import android.widget.LinearLayout;

import com.edmodo.app.model.datastructure.Link;

import java.util.List;

public class LinkAttachedItems extends AttachedItems {
    
    private Link[] mLinksObjects;
    private OnLinkClickListener mClickListener;

    public LinkAttachedItems(Link[] links, LinearLayout layout, OnLinkClickListener clickListener, Context context) {
	super(layout, context);
	mLinksObjects = links;
	mClickListener = clickListener;
    }
    
    public LinkAttachedItems(List<Link> links, LinearLayout layout, OnLinkClickListener clickListener, Context context) {
 	super(layout, context);
 	// Both constructors feed the same loop; later changes to the list are not seen by the copied
 	// array.
 	mLinksObjects = links.toArray(new Link[links.size()]);
 	mClickListener = clickListener;
    }

    @Override
    public void populateItems() {
	for(Link link : mLinksObjects) {
	    LinkItem item = new LinkItem(link, mClickListener, mContext);
	    mLayout.addView(item.getView());
	}
    }

}
