/*
 * Row holder for a topic with a follow/unfollow button: setData stores the topic and fills the
 * name, a pluralised follower count and a button label matching the current follow state. Row and
 * button clicks forward the stored topic to the listener.
 */
package com.edmodo.usersnetwork;

import android.view.View;

import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.androidlibrary.views.EdmodoViewHoldable;
import com.seltadex.edmodo.R;

public class FollowTopicViewHolder extends TextDescriptionActionViewHolder
        implements EdmodoViewHoldable<Topic> {
    private Topic mData;

    private final OnActionListener mListener;

    public FollowTopicViewHolder(View itemView, OnActionListener listener) {
        super(itemView);

        mListener = listener;

        // Both lambdas read mData when clicked, so they act on whichever topic was bound last.
        itemView.setOnClickListener(v -> mListener.onClick(mData));
        mActionButton.setOnClickListener(v -> mListener.onFollowUnfollowTopic(mData));
    }

    @Override
    public void setData(Topic topic) {
        mData = topic;

        int followerCount = topic.getFollowerCount();
        // A topic already followed gets the unfollow label, any other gets follow.
        int actionButtonLabelId = topic.isFollowing() ? R.string.unfollow : R.string.follow;
        setLabels(topic.getName(),
                mDescriptionTextView.getContext().getResources().getQuantityString(
                        R.plurals.x_follower_plural, followerCount, followerCount),
                actionButtonLabelId);

        // The button is made visible on every bind.
        mActionButton.setVisibility(View.VISIBLE);
    }

    public interface OnActionListener {
        void onClick(Topic topic);
        void onFollowUnfollowTopic(Topic topic);
    }
}
