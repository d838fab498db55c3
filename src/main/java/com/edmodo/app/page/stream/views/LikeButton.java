/*
 * Footer button that shows a like count; its text colour and icon switch between the liked and
 * unliked states.
 */
package com.edmodo.app.page.stream.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.edmodo.androidlibrary.R;

public class LikeButton extends BaseMessageFooterButton {

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Updates the count and the state together. A count of zero or below shows no number, and
     * isLike chooses the selected colour with the liked icon or the unselected colour with the
     * unliked icon; for example, (4, true) shows "4" in the selected colour.
     */
    public void toggleLikeStatus(int likeCount, boolean isLike) {
        if (likeCount > 0) {
            setText(String.valueOf(likeCount));
        } else {
            setText("");
        }

        Context context = getContext();
        if (isLike) {
            setTextColor(ContextCompat.getColorStateList(context, COLOR_SELECTED));
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(getContext(), R.drawable.like_button_liked),
                    null, null, null);
        } else {
            setTextColor(ContextCompat.getColorStateList(context, COLOR_UNSELECTED));
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(getContext(), R.drawable.like_button_unliked),
                    null, null, null);
        }
    }

    @Override
    protected int getIconResId() {
        // The unliked icon is the resting icon reported to the base button; toggleLikeStatus
        // replaces it to match each state.
        return R.drawable.like_button_unliked;
    }
}
