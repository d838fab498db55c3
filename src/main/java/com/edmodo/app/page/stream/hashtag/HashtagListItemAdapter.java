/*
 * Lists hashtag topics in a recycler and sits between each row holder and the fragment's listener.
 * Every row gets this adapter as its listener. Item clicks and "discover" clicks are passed
 * straight on to the fragment listener, when there is one. Follow toggles are handled here: a
 * network request asks for the opposite of the topic's current follow state. Only on success does
 * it flip the topic, show a toast, redraw the row and post a bus event.
 */
package com.edmodo.app.page.stream.hashtag;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.app.model.datastructure.topics.TopicFollower;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.put.UpdateTopicFollowerRequest;
import com.edmodo.app.page.common.view.EdmodoViewHoldable;
import com.edmodo.app.util.EventBusUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.util.event.SubscribeEvent;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.library.core.LogUtil;

import java.lang.ref.WeakReference;

public class HashtagListItemAdapter extends BaseRecyclerAdapter<Topic> implements HashtagListFragment.HashtagListItemListener {


    /**
     * Optional; the forwarding methods check it for null before each call.
     */
    public final HashtagListFragment.HashtagListItemListener mListener;
    private final int mType;

    public HashtagListItemAdapter(HashtagListFragment.HashtagListItemListener listener, int type) {
        mListener = listener;
        mType = type;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Passing this adapter as the holder's listener routes follow toggles through
        // onFollowingTopicChange below instead of straight to the fragment.
        return new HashtagListItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hashtag_list_item, parent, false), this, mType);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((EdmodoViewHoldable<Topic>) holder).setData(getItem(position));
    }

    @Override
    public void onHashtagItemClick(Topic topic) {
        if (mListener != null) {
            mListener.onHashtagItemClick(topic);
        }
    }

    @Override
    public void onDiscoverHashtagsClick() {
        if (mListener != null) {
            mListener.onDiscoverHashtagsClick();
        }
    }


    @Override
    public void onFollowingTopicChange(final WeakReference<HashtagListItemViewHolder> holder,
                                       final Topic topic, final boolean isChecked) {

        // The requested state is the negation of the model's current flag, so the model, not the
        // button, decides whether this follows or unfollows.
        UpdateTopicFollowerRequest updateTopicFollowerRequest = new UpdateTopicFollowerRequest(
                topic.getName(), !topic.isFollowing(),
                new NetworkCallback<TopicFollower>() {
                    @Override
                    public void onSuccess(TopicFollower topicFollower) {

                        // The shared Topic is flipped only after the server confirms, so a failed
                        // request leaves the model and any later rebind unchanged.
                        topic.setFollowing(!topic.isFollowing());
                        ToastUtil.showLong(topic.isFollowing() ? R.string.topic_followed : R.string.unfollowed_topic);


                        HashtagListItemViewHolder viewHolder = holder.get();
                        // The weak reference may be cleared, or the holder may have been recycled
                        // to a different topic while the request ran; comparing ids avoids drawing
                        // this topic into another row.
                        if (viewHolder != null && viewHolder.getTopicId() == topic.getId()) {
                            // The holder still shows this topic, just update it.
                            viewHolder.setData(topic);
                        } else {
                            // The holder is gone or reused, refresh the entire list.
                            notifyDataSetChanged();
                        }

                        // Announce that the followed topics changed.
                        EventBusUtil.post(new SubscribeEvent.TopicFollowerChanged());
                    }

                    @Override
                    public void onError(NetworkError error) {
                        // On failure nothing is rebound, so the row keeps whatever toggle state it
                        // currently shows until it is next bound.
                        LogUtil.e(error, () -> "Couldn't follow topic.");
                        ToastUtil.showLong(R.string.could_not_follow_topic);
                    }
                });

        // The request is only built above; nothing is sent until it is queued here.
        updateTopicFollowerRequest.addToQueue();

    }

}
