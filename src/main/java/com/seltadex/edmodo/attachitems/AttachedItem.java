package com.seltadex.edmodo.attachitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltadex.edmodo.R;

/**
 * This class represents an item to be shown to the user when attached to a post
 * in any way (e.g link, embed, file, etc). The displayed layout is always the
 * same for any type of item - the name and the icon. When clicked the user can
 * view the item.
 */
public abstract class AttachedItem {

    /**
     * Set by the constructor, so subclasses may use these from their own constructor after calling
     * super.
     */
    protected ImageView mImgType;
    protected TextView mTxtName;
    
    private ViewGroup mRootView;
    
    protected Context mContext;
    
    /**
     * Inflates the item layout with no parent; the caller adds getView() to its container. Clicks
     * on the icon and on the background both reach onClick().
     */
    public AttachedItem(Context context) {
	mContext = context;
	mRootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_attach_item, null);
	mImgType = (ImageView)mRootView.findViewById(R.id.img_type);
	mImgType.setOnClickListener(mDefaultClikcLisetner);
	mTxtName = (TextView)mRootView.findViewById(R.id.txt_name);
	mRootView.findViewById(R.id.layout_background).setOnClickListener(mDefaultClikcLisetner);
    }
    
    /**
     * 
     * @return the layout of the item
     */
    protected ViewGroup getView() {
	return mRootView;
    }
    
    /**
     * This method will be called when the item has been clicked by the user
     */
    protected abstract void onClick();
    
    /**
     * 
     * @return the image resource of the icon of the type associated with the item
     */
    protected abstract int getImageResource();
    
    /**
     * 
     * @return the text to be shown to the user
     */
    protected abstract String getText();
    
    /**
     * Shared by both clickable views so every click ends up in the subclass onClick().
     */
    private View.OnClickListener mDefaultClikcLisetner = new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {

	    // Calls the outer class method, not this listener's own onClick(View).
	    AttachedItem.this.onClick();
	    
	}
    };
    
}
