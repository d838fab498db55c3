/*
 * A top-level reply row in the message detail list. It binds the reply through ReplyViewHolder and
 * BaseReplyViewHolder, then adds a control for showing more sub-replies. For TYPE_REPLY wrappers,
 * the control is visible while sub-replies remain and no more than two are showing. Clicking it
 * reports the list position, parent type 1 and the reply id to the ShowEarlierRepliesListener.
 */
package com.edmodo.stream.viewholders;

import android.view.View;

import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.stream.detail.MessageDetailItemWrapper;
import com.edmodo.stream.detail.ReplyControlViewHolder;
import com.seltadex.edmodo.R;

public final class MessageDetailReplyViewHolder extends ReplyViewHolder {

    public static final int LAYOUT_ID = R.layout.message_detail_parent_reply_item;

    private ReplyControlViewHolder mSubReplyControlViewHolder;

    public MessageDetailReplyViewHolder(View view,
            MessageViewHolder.MessageViewHolderListener messageCallback,
            ReplyControlViewHolder.ShowEarlierRepliesListener showEarlierRepliesListener,
            BaseReplyViewHolder.BaseReplyViewHolderListener baseReplyViewHolderListener) {
        super(view, messageCallback, baseReplyViewHolderListener);
        mSubReplyControlViewHolder = new ReplyControlViewHolder(
                mRootView.findViewById(R.id.textview_show_more_replies),
                showEarlierRepliesListener);
    }

    /**
     * This overloads, rather than overrides, setReply(Reply), so callers must use this form to get
     * the control set up. Example: 5 sub-replies with 2 showing leaves 3, so the control is
     * visible. With 3 showing it is hidden, even though 2 remain.
     */
    public void setReply(MessageDetailItemWrapper wrappedItem, int listPosition) {
        Reply reply = (Reply) wrappedItem.getItem();
        super.setReply(reply);
        mSubReplyControlViewHolder.setUp(wrappedItem, listPosition);
    }
}
