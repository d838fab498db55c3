/*
 * Shows an assignment post on the detail screen. It reuses the stream assignment holder with the
 * stream-item flag set to false, so no post-body click listener is attached. It also adds a reply
 * control found inside the card. setItem unwraps the message, binds it through the parent, then
 * lets the control set its own visibility and click data for the given list position.
 */
package com.edmodo.stream.detail;

import android.view.View;

import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.stream.viewholders.AssignmentViewHolder;
import com.seltadex.edmodo.R;

public class AssignmentDetailViewHolder extends AssignmentViewHolder
        implements MessageDetailItemContainer {

    public static final int LAYOUT_ID = R.layout.detail_layout_assignment;

    private final ReplyControlViewHolder mReplyControlViewHolder;

    public AssignmentDetailViewHolder(View view, AssignmentViewHolderListener callback,
            ReplyControlViewHolder.ShowEarlierRepliesListener showEarlierRepliesListener) {
        super(view, callback, false);
        // mCardView is set by the MessageViewHolder constructor, so it is available here. The
        // detail layout must hold this id inside the card, because ReplyControlViewHolder sets a
        // click listener on the view at once.
        View replyControlView = mCardView.findViewById(R.id.textview_show_more_replies);
        mReplyControlViewHolder = new ReplyControlViewHolder(replyControlView,
                showEarlierRepliesListener);
    }

    @Override
    public void setItem(MessageDetailItemWrapper wrappedItem, int listPosition) {
        Message message = (Message) wrappedItem.getItem();
        super.setItem(message);
        mReplyControlViewHolder.setUp(wrappedItem, listPosition);
    }
}
