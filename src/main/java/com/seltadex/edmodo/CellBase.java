/*
 * Maps a reply count to one of three sets of bubble drawables: disabled, normal and pressed. Each
 * lookup loads the resource through the context that the constructor stores, so subclasses must
 * call this constructor before using any getter. Counts from one to nine, plus zero for the normal
 * and pressed sets, each pick their own numbered image. Every other value, including large or
 * negative counts, takes the default branch and gets the nine-plus image.
 */
package com.seltadex.edmodo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public abstract class CellBase {
    /**
     * Used only to reach the resources in the getters below; set once in the constructor.
     */
    protected Context mContext;
    
    /**
     * Button that subclasses can show with one of the drawables returned below; this class only
     * declares it.
     */
    protected ImageView mBubbleButton;

    /**
     * Only the context is kept, so the cell view passed in is left for the subclass to handle.
     */
    public CellBase(View cellView, Context context) {
        mContext = context;
    }
    
    
    /**
     * Picks the disabled image for the given count; unlike the two getters below it has no zero
     * case, so a count of zero takes the default branch.
     */
    protected Drawable getDisabledBubbleDrawable(int countReplies) {
        Drawable drawable;
        switch (countReplies) {
        case 1:
            drawable = mContext.getResources().getDrawable(R.drawable.post_bubbles_1_disable);
            break;           
        case 2:
            drawable = mContext.getResources().getDrawable(R.drawable.post_bubbles_2_disable);
            break;
        case 3:
            drawable = mContext.getResources().getDrawable(R.drawable.post_bubbles_3_disable);
            break;
        case 4:
            drawable = mContext.getResources().getDrawable(R.drawable.post_bubbles_4_disable);
            break;
        case 5:
            drawable = mContext.getResources().getDrawable(R.drawable.post_bubbles_5_disable);
            break;
        case 6:
            drawable = mContext.getResources().getDrawable(R.drawable.post_bubbles_6_disable);
            break;
        case 7:
            drawable = mContext.getResources().getDrawable(R.drawable.post_bubbles_7_disable);
            break;
        case 8:
            drawable = mContext.getResources().getDrawable(R.drawable.post_bubbles_8_disable);
            break;
        case 9:
            drawable = mContext.getResources().getDrawable(R.drawable.post_bubbles_9_disable);
            break;
        // Reached for any count outside one to nine, for example ten or minus one.
        default:
            drawable = mContext.getResources().getDrawable(R.drawable.post_bubbles_9_plus_disable);
            break;
        }
        return drawable;
    }
        
    /**
     * Picks the normal bubble, where a count of zero shows the plus image for adding the first
     * reply.
     */
    protected Drawable getBubbleDrawable(int countReplies) {
        Drawable drawable;
        switch (countReplies) {
        case 0:
            drawable = mContext.getResources().getDrawable(R.drawable.btn_bubble_plus);
            break;
        case 1:
            drawable = mContext.getResources().getDrawable(R.drawable.btn_bubble_1);
            break;           
        case 2:
            drawable = mContext.getResources().getDrawable(R.drawable.btn_bubble_2);
            break;
        case 3:
            drawable = mContext.getResources().getDrawable(R.drawable.btn_bubble_3);
            break;
        case 4:
            drawable = mContext.getResources().getDrawable(R.drawable.btn_bubble_4);
            break;
        case 5:
            drawable = mContext.getResources().getDrawable(R.drawable.btn_bubble_5);
            break;
        case 6:
            drawable = mContext.getResources().getDrawable(R.drawable.btn_bubble_6);
            break;
        case 7:
            drawable = mContext.getResources().getDrawable(R.drawable.btn_bubble_7);
            break;
        case 8:
            drawable = mContext.getResources().getDrawable(R.drawable.btn_bubble_8);
            break;
        case 9:
            drawable = mContext.getResources().getDrawable(R.drawable.btn_bubble_9);
            break;
        // Any count above nine, or below zero, shows the nine-plus image; for example 12 lands
        // here.
        default:
            drawable = mContext.getResources().getDrawable(R.drawable.btn_bubble_9_plus);
            break;
        }
        return drawable;
    }
    
    /**
     * Picks the pressed variant, using the same count-to-image scheme as getBubbleDrawable so the
     * two images can be swapped while a finger is down.
     */
    protected Drawable getBubbleClickedDrawable(int countReplies) {
        Drawable drawable;
        switch (countReplies) {
        case 0:
            drawable = mContext.getResources().getDrawable(R.drawable.post_bubbles_plus_pressed);
            break;
        case 1:
            drawable = mContext.getResources().getDrawable(R.drawable.post_bubbles_1_pressed);
            break;           
        case 2:
            drawable = mContext.getResources().getDrawable(R.drawable.post_bubbles_2_pressed);
            break;
        case 3:
            drawable = mContext.getResources().getDrawable(R.drawable.post_bubbles_3_pressed);
            break;
        case 4:
            drawable = mContext.getResources().getDrawable(R.drawable.post_bubbles_4_pressed);
            break;
        case 5:
            drawable = mContext.getResources().getDrawable(R.drawable.post_bubbles_5_pressed);
            break;
        case 6:
            drawable = mContext.getResources().getDrawable(R.drawable.post_bubbles_6_pressed);
            break;
        case 7:
            drawable = mContext.getResources().getDrawable(R.drawable.post_bubbles_7_pressed);
            break;
        case 8:
            drawable = mContext.getResources().getDrawable(R.drawable.post_bubbles_8_pressed);
            break;
        case 9:
            drawable = mContext.getResources().getDrawable(R.drawable.post_bubbles_9_pressed);
            break;          
        // Same overflow rule as the other getters: 10 and above, or a negative count, use the
        // nine-plus pressed image.
        default:
            drawable = mContext.getResources().getDrawable(R.drawable.post_bubbles_9_plus_pressed);
            break;
        }
        return drawable;
    }
}
