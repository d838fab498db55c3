package com.edmodo.stream.detail;

import android.view.View;

import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.datastructure.stream.Reply;

/**
 * A View Holder for an item that displays a "Show More/Earlier Replies" button.
 *
 * This item will show up as the first item in a list of replies or sub-replies depending on the type
 * of message being displayed.
 *
 * This view should be hidden after all messages/replies are displayed
 */
public class ReplyControlViewHolder{

    /**
     * These values are captured at bind time and read when the click happens. The listener
     * therefore always gets the most recent binding, even after the holder is recycled.
     */
    private int mListPosition;

    private int mParentIdType;
    private long mParentId;

    private final View mRootView;

    /**
     * Callback that'll be executed when user clicks on the button.  This will happen when showing
     * additional replies is needed or additional sub-replies need to be displayed.
     */
    public interface ShowEarlierRepliesListener {
        /**
         * parentIdType is 0 when parentId is a message id and 1 when it is a reply id.
         */
        void showEarlierReplies(int listPosition, int parentIdType, long parentId);
    }

    public ReplyControlViewHolder(View rootView,
            final ShowEarlierRepliesListener showEarlierRepliesListener) {
        mRootView = rootView;
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEarlierRepliesListener
                        .showEarlierReplies(mListPosition, mParentIdType, mParentId);
            }
        });
    }

    /**
     * Configures the reply control for the message/reply it is next to, and whether it is shown.
     * @param wrappedItem The message or reply associated with this view
     * @param listPosition The position in the RecyclerView this holder will be placed.
     */
    public void setUp(MessageDetailItemWrapper wrappedItem, int listPosition) {
        // Other item types leave the previous parent type, id and visibility unchanged. Only the
        // list position is updated for them.
        mListPosition = listPosition;

        switch(wrappedItem.getItemType()) {
            case MessageDetailItemWrapper.TYPE_MESSAGE:
                Message message = (Message) wrappedItem.getItem();
                int totalParentReplies = message.getNumReplies();
                mParentIdType = 0;
                mParentId = message.getId();

                // The control is always hidden for top-level messages, whatever the reply count.
                mRootView.setVisibility(View.GONE);

                break;
            case MessageDetailItemWrapper.TYPE_REPLY:
                Reply reply = (Reply) wrappedItem.getItem();

                int totalReplies = reply.getNumReplies();
                mParentIdType = 1;
                mParentId = reply.getId();

                int repliesShowing = wrappedItem.getNumSubRepliesShowing();
                // For example, 5 sub-replies with 2 showing leaves 3, so the control is shown.
                // With 3 showing it is hidden even though 2 remain.
                int numRemainingReplies = totalReplies - repliesShowing;

                // Only shown while sub-replies remain and at most two are already showing
                if(numRemainingReplies > 0 && repliesShowing <= 2) {
                    mRootView.setVisibility(View.VISIBLE);
                } else {
                    mRootView.setVisibility(View.GONE);
                }

                break;
        }
    }
}
