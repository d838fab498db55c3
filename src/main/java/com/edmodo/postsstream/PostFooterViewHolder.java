/*
 * Fills a post's footer: the constructor finds the date, reply and menu views once, and
 * setFooterView fills them from a Post. The reply label is hidden without reply rights. It reads
 * "Reply", with the listener from getReplyViewClickListener, when there are no replies, and a
 * pluralized reply count otherwise. Subclasses can override getReplyViewClickListener to make the
 * zero-reply label clickable.
 */
package com.edmodo.postsstream;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.edmodo.datastructures.postsstream.Post;
import com.edmodo.util.lang.DateUtil;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

public class PostFooterViewHolder {

    private TextView mCreatedDateTextView;
    private TextView mReplyView;
    private View mMenuView;

    public PostFooterViewHolder(View view) {
        mCreatedDateTextView = (TextView) view.findViewById(R.id.date_created_text_view);
        mReplyView = (TextView) view.findViewById(R.id.reply_text_view);
        mMenuView = view.findViewById(R.id.post_item_menu_view);
    }

    public void setFooterView(Post post, PostReplyInputViewHolder.PostReplyListener replyListener) {
        // String resources come from the application instance rather than from a view's context.
        Context context = Edmodo.getInstance();
        Resources res = context.getResources();

        mCreatedDateTextView.setText(DateUtil.stringFromCreatedDate(post.getCreatedDate()));
        if (!post.hasReplyRights()) {
            mReplyView.setVisibility(View.GONE);
        } else {
            mReplyView.setVisibility(View.VISIBLE);
            // Example: 0 replies shows the reply label with the listener; 5 replies shows the
            // plural string formatted with 5, and no listener is set.
            if (post.getReplyCount() == 0) {
                mReplyView.setText(res.getString(R.string.reply));
                mReplyView.setOnClickListener(getReplyViewClickListener(post, replyListener));
            } else {
                String repliesText = res.getQuantityString(R.plurals.x_replies_plural,
                        post.getReplyCount(), post.getReplyCount());
                mReplyView.setText(repliesText);
            }
        }
    }

    public View getMenuView() {
        return mMenuView;
    }

    /**
     * @description    Get click listener for the reply view when reply is
     * zero. This method is used by subclasses.
     */
    protected View.OnClickListener getReplyViewClickListener(Post post,
                                                             PostReplyInputViewHolder.PostReplyListener replyListener) {
        // The base returns null, so setOnClickListener leaves the label unclickable unless a
        // subclass overrides this.
        return null;
    }

}
