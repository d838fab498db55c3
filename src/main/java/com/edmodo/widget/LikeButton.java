package com.edmodo.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.seltadex.edmodo.R;

/**
 * A button that denotes whether a given item is liked.
 */
public class LikeButton extends PostFooterButton {
    private static final int DRAWABLE_LIKED = R.drawable.post_action_liked;
    private static final int DRAWABLE_UNLIKED = R.drawable.post_action_like;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Toggle the like button to represent the liked state of the item.
     * @param isLiked whether the item should be denoted as liked
     */
    public void toggleLikeStatus(boolean isLiked) {
        // Each branch sets the icon, the text and the color together, so the button never shows a
        // mixed state.
        if (isLiked) {
            this.setCompoundDrawablesWithIntrinsicBounds(DRAWABLE_LIKED, 0, 0, 0);
            this.setText(R.string.liked);
            this.setTextColor(getResources().getColor(R.color.blue2));
        } else {
            this.setCompoundDrawablesWithIntrinsicBounds(DRAWABLE_UNLIKED, 0, 0, 0);
            this.setText(R.string.like);
            // The unliked color comes from the library's resources, not the app's.
            this.setTextColor(getResources().getColor(com.edmodo.androidlibrary.R.color.gray1));
        }
    }
}
