/*
 * Shows one hashtag topic as a card with its hashtag name, a pluralised follower count and a
 * follow toggle that is hidden for students. The holder keeps the topic last passed to setData,
 * and the button's click handler uses it. A click never changes the toggle by itself. It hands the
 * view and the stored topic to the listener, and the button only shows a new state once setData is
 * called again with an updated topic.
 */
package com.edmodo.app.page.stream.hashtag;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.app.page.common.view.EdmodoViewHoldable;

/**
 * Represents the hashtag detail card with its follow button.
 */
public class HashtagDetailCardViewHolder extends RecyclerView.ViewHolder implements EdmodoViewHoldable<Topic> {

    public static final int LAYOUT_ID = R.layout.hashtag_detail_card;
    public static final int LAYOUT_ID_ON_SEARCH_RESULT_PAGE = R.layout.hashtag_detail_card_on_search_result_page;

    public interface HashtagDetailCardViewListener {
        void onFollowButtonClick(View view, Topic topic);
    }

    /**
     * May be null, in which case follow clicks are ignored.
     */
    private final HashtagDetailCardViewListener mCallback;

    private final TextView mTitleTextView;
    private final TextView mBodyTextView;
    private final ToggleButton mFollowButton;

    private Topic mTopic;

    public HashtagDetailCardViewHolder(View itemView, HashtagDetailCardViewListener callback) {
        super(itemView);
        mCallback = callback;

        mTitleTextView = itemView.findViewById(R.id.title);
        mBodyTextView = itemView.findViewById(R.id.body);

        mFollowButton = itemView.findViewById(R.id.button);
        // Visibility is fixed once per holder from the session role, so a bound topic never
        // changes it.
        mFollowButton.setVisibility(Session.isStudent() ? View.GONE : View.VISIBLE);
        // A ToggleButton flips its own checked state before this listener runs, so the line below
        // undoes that flip.
        mFollowButton.setOnClickListener(v -> {
            // Keep the button in the topic's current state (checked if no topic is set).
            mFollowButton.setChecked(mTopic == null || mTopic.isFollowing());
            if (mTopic != null && mCallback != null) {
                mCallback.onFollowButtonClick(v, mTopic);
            }
        });
    }

    @Override
    public void setData(Topic topic) {
        mTopic = topic;

        // A null topic leaves the title, body and button showing whatever was bound before.
        if (mTopic != null) {
            mTitleTextView.setText(topic.getHashtagName());

            long followerCount = topic.getFollowerCount();
            // The plural form is picked from an int, so the long count is clamped, e.g.
            // 3,000,000,000 becomes 2,147,483,647 for the plural choice while the full long value
            // is still what gets formatted.
            int formatCount = (int) Math.min(followerCount, Integer.MAX_VALUE);
            mBodyTextView.setText(mBodyTextView.getResources().
                    getQuantityString(R.plurals.x_follower_plural, formatCount, followerCount));

            mFollowButton.setChecked(topic.isFollowing());
        }
    }
}
