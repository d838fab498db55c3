package com.seltadex.edmodo.attachitems;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a group of attached items, one below the other, inside the given
 * layout.
 */
public abstract class AttachedItems {

    protected Context mContext;
    protected View mRootView;

    // UI elements per item
    protected TextView mTxtName;
    protected ImageView mImgType; // Icon
    protected LinearLayout mLayout;

    /**
     * Clears any views already in the layout, so building a new instance replaces, not appends to,
     * the shown items.
     */
    public AttachedItems(LinearLayout layout, Context context) {
	mLayout = layout;
	mLayout.removeAllViews();
	mContext = context;
	// Vertical orientation stacks items one below the other.
	mLayout.setOrientation(LinearLayout.VERTICAL);
    }
    
    /**
     * Populates the UI with the items that the object was constructed with
     */
    public abstract void populateItems();

}
