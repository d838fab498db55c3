/*
 * Shows a note post on the detail screen. It binds the message through NoteViewHolder with the
 * stream-item flag false, so tapping the body does not reopen the post. It then sets up the reply
 * control taken from inside the card, which for a message wrapper is hidden. Clicks on the control
 * report this row's list position.
 */
package com.edmodo.stream.detail;

import android.view.View;

import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.stream.viewholders.MessageViewHolder;
import com.edmodo.stream.viewholders.NoteViewHolder;
import com.seltadex.edmodo.R;

public class NoteDetailViewHolder extends NoteViewHolder
        implements MessageDetailItemContainer {

    public static final int LAYOUT_ID = R.layout.detail_layout_note;

    private final ReplyControlViewHolder mReplyControlViewHolder;

    public NoteDetailViewHolder(View view, MessageViewHolder.MessageViewHolderListener callback,
            ReplyControlViewHolder.ShowEarlierRepliesListener showEarlierRepliesListener) {
        super(view, callback, false);
        View replyControlView = mCardView.findViewById(R.id.textview_show_more_replies);
        mReplyControlViewHolder = new ReplyControlViewHolder(replyControlView,
                showEarlierRepliesListener);
    }

    @Override
    public void setItem(MessageDetailItemWrapper wrappedItem, int listPosition) {
        // The cast assumes the wrapper holds a Message. Only TYPE_MESSAGE wrappers are expected to
        // reach this holder.
        Message message = (Message) wrappedItem.getItem();
        super.setItem(message);
        mReplyControlViewHolder.setUp(wrappedItem, listPosition);
    }
}
