/*
 * Binds one topic to a hashtag list row: title, pluralised follower count, a popular marker and a
 * follow toggle. setData stores the topic and reattaches both click handlers on every bind, so
 * they always carry the currently bound topic. Row clicks and follow clicks are passed to the
 * listener. A follow click passes a weak reference to this holder, so an in-flight request can
 * later check whether the row still shows the same topic.
 */
package com.edmodo.app.page.stream.hashtag;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.app.page.common.view.EdmodoViewHoldable;

import java.lang.ref.WeakReference;

public class HashtagListItemViewHolder extends RecyclerView.ViewHolder implements EdmodoViewHoldable<Topic> {

    private final HashtagListFragment.HashtagListItemListener mListener;
    /**
     * Stored from the constructor but not read anywhere in this class.
     */
    private final int mType;

    private TextView mHashtagItemTitle;
    private TextView mHashtagItemFollowerCount;
    private ToggleButton mHashtagItemIsFollowing;
    private TextView mHashtagItemPopularSign;
    private TextView mHashtagItemDotSign;

    private Topic mTopic;


    public HashtagListItemViewHolder(View itemView, HashtagListFragment.HashtagListItemListener listener, int type) {
        super(itemView);

        mListener = listener;
        mType = type;
        mHashtagItemTitle = itemView.findViewById(R.id.hashtag_list_item_title);
        mHashtagItemFollowerCount = itemView.findViewById(R.id.hashtag_list_follower_count);
        mHashtagItemIsFollowing = itemView.findViewById(R.id.hashtag_list_is_following);
        mHashtagItemPopularSign = itemView.findViewById(R.id.hashtag_list_popular_sign);
        mHashtagItemDotSign = itemView.findViewById(R.id.hashtag_list_dot_sign);

    }

    /**
     * Returns 0 before the first bind, so a caller comparing ids treats an unbound holder as
     * showing no topic.
     */
    public long getTopicId() {
        return mTopic != null ? mTopic.getId() : 0;
    }


    @Override
    public void setData(final Topic topic) {
        mTopic = topic;
        // Unlike the detail card, there is no null check: this row expects a non-null topic.
        mHashtagItemTitle.setText(topic.getHashtagName());
        mHashtagItemFollowerCount.setText(
                itemView.getResources().getQuantityString(R.plurals.x_follower_plural, topic.getFollowerCount(), topic.getFollowerCount()));

        // The popular sign and its dot separator are shown or hidden together.
        mHashtagItemPopularSign.setVisibility(topic.isPopular() ? View.VISIBLE : View.GONE);
        mHashtagItemDotSign.setVisibility(topic.isPopular() ? View.VISIBLE : View.GONE);

        // The toggle is reset from the model on each bind, which also replaces any visual flip
        // left over from an earlier click.
        mHashtagItemIsFollowing.setChecked(topic.isFollowing());
        // Listeners are set again on each bind so the lambdas capture the current topic rather
        // than one from before the holder was recycled.
        mHashtagItemIsFollowing.setOnClickListener(v -> {
            if (mListener != null) {
                // The weak reference lets a pending network callback drop this holder if it is no
                // longer in use; the flag passed is the model's state before the click.
                mListener.onFollowingTopicChange(new WeakReference<>(this), topic, topic.isFollowing());
            }
        });
        itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onHashtagItemClick(topic);
            }
        });
    }


}
