/*
 * Footer button that shows a post's like count and liked state. toggleLikeStatus switches the
 * text, text color and leading icon between the liked and unliked looks, and the unliked icon is
 * also what getIconResId reports.
 */
package com.edmodo.androidlibrary.stream.list.views;

import com.edmodo.app.page.stream.views.BaseMessageFooterButton;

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

    public void toggleLikeStatus(int likeCount, boolean isLiked) {
        // Only a positive count is shown as a number: 3 gives the label "3", while 0 or a negative
        // value gives an empty label.
        if (likeCount > 0) {
            setText(String.valueOf(likeCount));
        } else {
            setText("");
        }
        Context context = getContext();
        if (isLiked) {
            setTextColor(ContextCompat.getColorStateList(context, COLOR_SELECTED));
            // Relative drawables put the icon at the start edge, so in right-to-left layouts it
            // sits on the right.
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
        return R.drawable.like_button_unliked;
    }
}
