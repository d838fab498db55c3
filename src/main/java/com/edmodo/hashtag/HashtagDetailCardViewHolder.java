/*
 * Binds a Topic into a hashtag header card showing its name, follower count and follow toggle, and
 * reports toggle taps to HashtagDetailCardViewListener. The toggle's checked state always comes
 * from the bound Topic, not from the tap itself.
 */
package com.edmodo.hashtag;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.androidlibrary.views.EdmodoViewHoldable;
import com.seltadex.edmodo.R;

public class HashtagDetailCardViewHolder extends RecyclerView.ViewHolder implements EdmodoViewHoldable<Topic> {

    public static final int LAYOUT_ID = R.layout.hashtag_detail_card;
    public static final int LAYOUT_ID_ON_SEARCH_RESULT_PAGE = R.layout.hashtag_detail_card_on_search_result_page;

    private final HashtagDetailCardViewListener mCallback;
    private Topic mTopic;

    private final TextView mTitleTextView;
    private final TextView mBodyTextView;
    private final ToggleButton mFollowButton;

    public HashtagDetailCardViewHolder(View itemView, HashtagDetailCardViewListener callback) {
        super(itemView);
        mCallback = callback;
        // The title view has the id title.
        mTitleTextView = itemView.findViewById(R.id.title);
        mBodyTextView = itemView.findViewById(R.id.body);
        mFollowButton = itemView.findViewById(R.id.button);

        mFollowButton.setOnClickListener(view -> {
            // Resets the toggle to the model value straight after the tap, so it changes only when
            // setData binds an updated Topic; with no topic bound it shows checked.
            mFollowButton.setChecked(mTopic == null || mTopic.isFollowing());
            if (mTopic != null && mCallback != null) {
                mCallback.onFollowButtonClick(view, mTopic);
            }
        });
    }

    @Override
    public void setData(Topic topic) {
        mTopic = topic;
        // A null topic leaves the previous texts and toggle state in place.
        if (mTopic != null) {
            mTitleTextView.setText(topic.getHashtagName());
            long followerCount = topic.getFollowerCount();
            // The long count is clamped only for plural selection: 3,000,000,000 picks the form
            // for Integer.MAX_VALUE, while the formatted number keeps the full value.
            mBodyTextView.setText(mBodyTextView.getResources().getQuantityString(
                    R.plurals.x_follower_plural, (int) Math.min(followerCount, Integer.MAX_VALUE), followerCount));
            mFollowButton.setChecked(topic.isFollowing());
        }
    }

    public interface HashtagDetailCardViewListener {
        void onFollowButtonClick(View view, Topic topic);
    }
}
