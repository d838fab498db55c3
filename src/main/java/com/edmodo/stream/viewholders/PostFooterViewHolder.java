package com.edmodo.stream.viewholders;

import android.view.View;

import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.widget.LikeButton;
import com.edmodo.widget.ReplyButton;
import com.seltadex.edmodo.R;

/**
 * View holder for the reply and like buttons at the bottom of a post
 */
public class PostFooterViewHolder {

    /**
     * Binds the reply and like buttons; each bind replaces the click listeners, so clicks always
     * report the message bound most recently.
     */
    public static final int LAYOUT_ID = R.layout.post_footer;

    // ==================================== Fields =================================================

    private ReplyButton mReplyButton;
    private LikeButton mLikeButton;
    private PostFooterViewHolderListener mCallback;

    // ==================================== Interface =================================================

    /**
     * Interface definition for a listener to be invoked when an interaction occurs within
     * the post footer view holder.
     */
    public interface PostFooterViewHolderListener {
        /**
         * User has clicked on the reply button
         */
        void onReplyButtonClick(Message message);

        /**
         * User has clicked on the like button
         */
        void onLikeButtonClick(Message message);
    }

    // ==================================== Constructor =================================================


    public PostFooterViewHolder(View postFooterView, PostFooterViewHolderListener callback) {
        mReplyButton = (ReplyButton) postFooterView.findViewById(R.id.button_reply);
        mLikeButton = (LikeButton) postFooterView.findViewById(R.id.button_like);
        mCallback = callback;
    }

    // ==================================== View Controller ===========================================

    /**
     * Sets up the action buttons for a post.
     *
     * @param message The message the post is associated with
     */
    public void setFooter(Message message) {
        // Setup reply section.
        updateReplyButton(message);
        // Setup like section.
        updateLikeButton(message);
    }


    /**
     * Sets up the reply section for a post.
     *
     * @param message The message the post is associated with
     */
    private void updateReplyButton(final Message message) {
        // Forced visible on every bind, so nothing elsewhere can leave the reply button hidden
        // across recycling.
        mReplyButton.setVisibility(View.VISIBLE);
        mReplyButton.setReplyCount(message.getNumReplies());
        mReplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onReplyButtonClick(message);
            }
        });
    }

    /**
     * Configures the state of the like button and setup click handler.
     *
     * @param message The message the post is associated with
     */
    private void updateLikeButton(final Message message) {
        // The like state is set explicitly both ways so a recycled button does not keep the
        // previous message's state.
        if (message.isUserReacted()) {
            mLikeButton.toggleLikeStatus(true);
        } else {
            mLikeButton.toggleLikeStatus(false);
        }

        // Sets up the click handler
        mLikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the click; the like state is not toggled here, so any visual change
                // depends on a later bind.
                mCallback.onLikeButtonClick(message);
            }
        });
    }
}
