/*
 * Footer button that shows the comment icon and a comment count.
 */
package com.edmodo.app.page.stream.views;

import android.content.Context;
import android.util.AttributeSet;

import com.edmodo.androidlibrary.R;

public class CommentButton extends BaseMessageFooterButton {

    public CommentButton(Context context) {
        this(context, null);
    }

    public CommentButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A count of zero or below shows no number and leaves only the icon; a count of 3 shows "3".
     */
    public void setCommentCount(int commentCount) {
        if (commentCount > 0) {
            setText(String.valueOf(commentCount));
        } else {
            setText("");
        }
    }

    @Override
    protected int getIconResId() {
        // Icon resource returned to the base footer button.
        return R.drawable.comment_button;
    }
}
