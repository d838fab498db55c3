/*
 * Footer reply button with a gray label and a reply icon; its text shows either a plain reply
 * label or a pluralized reply count.
 */
package com.edmodo.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.seltadex.edmodo.R;

public class ReplyButton extends PostFooterButton {

    private static final int DRAWABLE_REPLY = R.drawable.post_action_reply;

    public ReplyButton(Context context) {
        this(context, null);
    }

    public ReplyButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplyButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public void setReplyCount(int count) {
        // Zero gets the plain reply label instead of a count.
        if (count == 0) {
            setText(R.string.reply);
        } else {
            // The count serves as both the plural selector and the format argument, so 5 picks the
            // plural form and fills it with 5.
            String text = getContext().getResources().getQuantityString(R.plurals.x_replies_plural, count, count);
            setText(text);
        }
    }

    private void init() {
        setTextColor(getResources().getColor(COLOR_GRAY));
        setCompoundDrawablesWithIntrinsicBounds(DRAWABLE_REPLY, 0, 0, 0);
    }

}
