/*
 * One row of the hashtag list: binds a Topic's name, follower count, popular markers and follow
 * toggle, and reports taps to the listener. The click listeners are set in setData so they capture
 * the topic being bound. A toggle tap passes this holder through a WeakReference, and the adapter
 * later uses getTopicId to check the row still shows the same topic.
 */
package com.edmodo.hashtag;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.androidlibrary.views.EdmodoViewHoldable;
import com.seltadex.edmodo.R;

import java.lang.ref.WeakReference;

public class HashtagListItemViewHolder extends RecyclerView.ViewHolder implements
        EdmodoViewHoldable<Topic> {
    private final HashtagListFragment.HashtagListItemListener mListener;
    private final int mType;
    private Topic mTopic;
    private TextView mHashtagItemTitle;
    private TextView mHashtagItemFollowerCount;
    private ToggleButton mHashtagItemIsFollowing;
    private TextView mHashtagItemPopularSign;
    private TextView mHashtagItemDotSign;


    public HashtagListItemViewHolder(View itemView, HashtagListFragment.HashtagListItemListener listener, int type) {
        super(itemView);
        mListener = listener;
        mType = type;

        mHashtagItemTitle = itemView.findViewById(com.seltadex.edmodo.R.id.hashtag_list_item_title);
        mHashtagItemFollowerCount = itemView.findViewById(com.seltadex.edmodo.R.id.hashtag_list_follower_count);
        mHashtagItemIsFollowing = itemView.findViewById(com.seltadex.edmodo.R.id.hashtag_list_is_following);
        mHashtagItemPopularSign = itemView.findViewById(com.seltadex.edmodo.R.id.hashtag_list_popular_sign);
        mHashtagItemDotSign = itemView.findViewById(com.seltadex.edmodo.R.id.hashtag_list_dot_sign);
    }

    public long getTopicId() {
        // Returns 0 while no topic is bound; the adapter compares this id after a follow request
        // returns.
        return mTopic != null ? mTopic.getId() : 0;
    }

    @Override
    public void setData(final Topic topic) {
        mTopic = topic;
        mHashtagItemTitle.setText(topic.getHashtagName());
        // The count chooses the plural form and is also the formatted number, so 1 gives the
        // singular text.
        mHashtagItemFollowerCount.setText(itemView.getResources().getQuantityString(com.seltadex.edmodo.R.plurals.x_follower_plural,
                topic.getFollowerCount(), topic.getFollowerCount()));

        // The popular sign and the dot are always shown or hidden together.
        mHashtagItemPopularSign.setVisibility(topic.isPopular() ? View.VISIBLE : View.GONE);
        mHashtagItemDotSign.setVisibility(topic.isPopular() ? View.VISIBLE : View.GONE);

        // The toggle starts from the model's following state.
        mHashtagItemIsFollowing.setChecked(topic.isFollowing());
        mHashtagItemIsFollowing.setOnClickListener(view -> {
            if (mListener != null) {
                // The WeakReference keeps the pending request from holding this row; if it has
                // been collected, the adapter refreshes the whole list instead.
                mListener.onFollowingTopicChange(new WeakReference<>(this), topic, topic.isFollowing());
            }
        });

        itemView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onHashtagItemClick(topic);
            }
        });

    }
}
