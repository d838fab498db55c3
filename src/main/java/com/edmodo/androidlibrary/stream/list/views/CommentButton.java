/*
 * A message footer button with the comment icon that shows the comment count as its label. Its
 * constructors chain to the three-argument form.
 */
package com.edmodo.androidlibrary.stream.list.views;

import com.edmodo.app.page.stream.views.BaseMessageFooterButton;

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

    public void setCommentCount(int commentCount) {
        // A count of 3 shows "3"; zero or any negative count shows an empty label instead of a
        // number.
        if (commentCount > 0) {
            setText(String.valueOf(commentCount));
        } else {
            setText("");
        }
    }

    @Override
    protected int getIconResId() {
        return R.drawable.comment_button;
    }
}
