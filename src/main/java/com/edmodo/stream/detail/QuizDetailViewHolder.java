/*
 * Shows a quiz post on the detail screen. It binds the message through QuizViewHolder with the
 * stream-item flag false, then sets up the reply control found inside the card. That control keeps
 * the list position so a click can report it to the ShowEarlierRepliesListener.
 */
package com.edmodo.stream.detail;

import android.view.View;

import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.stream.viewholders.QuizViewHolder;
import com.seltadex.edmodo.R;

public class QuizDetailViewHolder extends QuizViewHolder
        implements MessageDetailItemContainer {

    public static final int LAYOUT_ID = R.layout.detail_layout_quiz;

    private final ReplyControlViewHolder mReplyControlViewHolder;

    public QuizDetailViewHolder(View view, QuizViewHolderListener callback,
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
