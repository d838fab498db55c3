package com.edmodo.stream.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.seltadex.edmodo.R;

/**
 * View holder for the 'x people liked this' widget at the bottom of a post
 */
public class PostLikeStatusViewHolder {

    /**
     * Shows the localized "N people liked this" line, hidden when there are no reactions.
     */
    public static final int LAYOUT_ID = R.layout.post_like_status;

    // ==================================== Fields =================================================

    private TextView mLikeCountTextView;

    // ==================================== Constructor =================================================

    public PostLikeStatusViewHolder(View postLikeStatusView) {
        mLikeCountTextView = (TextView) postLikeStatusView.findViewById(R.id.textview_like_count);
    }

    // ==================================== View Controller ============================

    /**
     * Sets up the like status for a post.
     *
     * @param message The message the post is associated with
     */
    public void setLikeStatus(Message message) {
        // Show the number of likes, if there are any.
        int reactionCount = message.getNumReactions();
        // At zero the view is hidden rather than showing a zero-count plural.
        if (reactionCount == 0) {
            mLikeCountTextView.setVisibility(View.GONE);
        } else {
            mLikeCountTextView.setVisibility(View.VISIBLE);
            Context context = mLikeCountTextView.getContext();
            // The count is used twice: first to pick the plural form, then as the format argument.
            String likedCountText = context.getResources().getQuantityString(
                    R.plurals.person_liked, reactionCount, reactionCount);
            mLikeCountTextView.setText(likedCountText);
        }
    }

}
