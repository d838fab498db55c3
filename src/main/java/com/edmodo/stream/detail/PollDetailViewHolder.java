/*
 * Shows a poll post on the detail screen. It binds the message through PollViewHolder with the
 * stream-item flag false, then restores the vote button's progress state from the listener on
 * every bind. It finally sets up the reply control taken from inside the card for the row's list
 * position.
 */
package com.edmodo.stream.detail;

import android.view.View;

import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.stream.viewholders.PollViewHolder;
import com.seltadex.edmodo.R;

public class PollDetailViewHolder extends PollViewHolder
        implements MessageDetailItemContainer {

    public static final int LAYOUT_ID = R.layout.detail_layout_poll;

    private ReplyControlViewHolder mReplyControlViewHolder;

    public PollDetailViewHolder(View view, PollDetailViewHolderListener callback,
            ReplyControlViewHolder.ShowEarlierRepliesListener showEarlierRepliesListener) {
        super(view, callback, false);
        View replyControlView = mCardView.findViewById(R.id.textview_show_more_replies);
        mReplyControlViewHolder = new ReplyControlViewHolder(replyControlView,
                showEarlierRepliesListener);
    }

    @Override
    public void setItem(MessageDetailItemWrapper wrappedItem, int listPosition) {
        Message message = (Message) wrappedItem.getItem();
        super.setItem(message);
        // Both branches set the state explicitly, so a recycled holder shows the spinner only
        // while a poll update is in progress, and never keeps an earlier row's state.
        if (((PollDetailViewHolderListener) mCallback).getPollUpdateInProgress()) {
            toggleVoteButtonProgressIndicator(true);
        } else {
            toggleVoteButtonProgressIndicator(false);
        }
        mReplyControlViewHolder.setUp(wrappedItem, listPosition);
    }

    /**
     * Adds the query the holder makes on each bind to restore the vote button's progress
     * indicator.
     */
    public interface PollDetailViewHolderListener extends PollViewHolderListener {
        boolean getPollUpdateInProgress();
    }
}
