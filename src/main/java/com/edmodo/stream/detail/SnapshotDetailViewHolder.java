/*
 * Shows a snapshot post on the detail screen. It binds the message through SnapshotViewHolder with
 * the stream-item flag false, then sets up the reply control found inside the card. For a message
 * wrapper, the control is hidden and records the message id as its parent.
 */
package com.edmodo.stream.detail;

import android.view.View;

import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.stream.viewholders.SnapshotViewHolder;
import com.seltadex.edmodo.R;

public class SnapshotDetailViewHolder extends SnapshotViewHolder
        implements MessageDetailItemContainer {

    public static final int LAYOUT_ID = R.layout.detail_layout_snapshot;

    private final ReplyControlViewHolder mReplyControlViewHolder;

    public SnapshotDetailViewHolder(View view, SnapshotViewHolderListener callback,
            ReplyControlViewHolder.ShowEarlierRepliesListener showEarlierRepliesListener) {
        super(view, callback, false);
        View replyControlView = mCardView.findViewById(R.id.textview_show_more_replies);
        mReplyControlViewHolder = new ReplyControlViewHolder(replyControlView,
                showEarlierRepliesListener);
    }

    @Override
    public void setItem(MessageDetailItemWrapper wrappedItem, int listPosition) {
        // The cast assumes a TYPE_MESSAGE wrapper, whose item is a Message.
        Message message = (Message) wrappedItem.getItem();
        super.setItem(message);
        mReplyControlViewHolder.setUp(wrappedItem, listPosition);
    }
}
