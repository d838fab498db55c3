/*
 * Holds topics for HashtagListFragment, inflates HashtagListItemViewHolder rows and acts as their
 * listener. Item and discover clicks pass on to the fragment's listener, while follow toggles are
 * sent to the server here and announced on the event bus. Every add goes through a filter keyed on
 * topic id, so each topic appears once and, in type 1, followed topics are removed; clear() resets
 * the list and the id set together.
 */
package com.edmodo.hashtag;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.app.model.datastructure.topics.TopicFollower;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.put.UpdateTopicFollowerRequest;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.views.EdmodoViewHoldable;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.library.core.LogUtil;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class HashtagListItemAdapter extends BaseRecyclerAdapter<Topic> implements
        HashtagListFragment.HashtagListItemListener {

    private Class<HashtagListItemAdapter> CLASS = HashtagListItemAdapter.class;

    /**
     * Ids of every topic added since the last clear, used to reject duplicates across pages.
     */
    private final HashSet<Long> mTopicIds = new HashSet<>();

    public final HashtagListFragment.HashtagListItemListener mListener;
    private final int mType; //It decides belong to which interface, following or discover

    public HashtagListItemAdapter(HashtagListFragment.HashtagListItemListener listener, int type) {
        mListener = listener;
        mType = type;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The adapter passes itself as the row listener, so follow changes are handled here before
        // anything reaches the fragment.
        return new HashtagListItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.seltadex.edmodo.R.layout.hashtag_list_item, parent, false), this, mType);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((EdmodoViewHoldable) holder).setData(getItem(position));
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
    public void onFollowingTopicChange(final WeakReference<HashtagListItemViewHolder> holder, final Topic topic, boolean isFollowing) {
        // The request asks for the opposite of the topic's current state; the local topic flips
        // only after the server succeeds.
        new UpdateTopicFollowerRequest(topic.getName(), !topic.isFollowing(), new NetworkCallback<TopicFollower>() {
            @Override
            public void onSuccess(TopicFollower topicFollower) {
                // Request Success then change current state into opposite
                topic.setFollowing(!topic.isFollowing());
                // The toast is picked from the new state.
                ToastUtil.showLong(topic.isFollowing() ? com.seltadex.edmodo.R.string.topic_followed : com.seltadex.edmodo.R.string.unfollowed_topic);

                HashtagListItemViewHolder viewHolder = holder.get();
                // update data only if the holder exists and shows the same topic. Otherwise refresh the list
                if (viewHolder != null && viewHolder.getTopicId() == topic.getId()) {
                    viewHolder.setData(topic);
                } else {
                    // When the holder is gone or now shows another topic, the whole list rebinds
                    // so the changed topic's row is drawn from the updated object.
                    notifyDataSetChanged();
                }
                // HashtagListFragment instances receive this and mark themselves for a reload.
                EventBusUtil.post(new SubscribeEvent.TopicFollowerChanged());
            }

            @Override
            public void onError(NetworkError networkError) {
                LogUtil.e(networkError, () -> "Couldn't follow topic.");
                // Request failed, show an error toast
                ToastUtil.showLong(com.seltadex.edmodo.R.string.could_not_follow_topic);
            }
        }).addToQueue();
    }

    @Override
    public void setList(List<? extends Topic> subItems) {
        // A null list is ignored and the current items stay.
        if (subItems != null) {
            clear();
            add(subItems);
        }
    }

    @Override
    public void add(List<? extends Topic> list) {
        // The filter removes items from the caller's list through its iterator, so the list must
        // be modifiable; for example in type 1, ids [5, 5, 7 followed] leave only the first 5.
        filterOutExistingTopics(list);
        super.add(list);
    }

    private void filterOutExistingTopics(List<? extends Topic> list) {
        for (Iterator<? extends Topic> it = list.iterator(); it.hasNext(); ) {
            Topic item = it.next();
            // Don't allow the same topic within the interface
            // And we don't need the followed topic on Discover element
            if (mTopicIds.contains(item.getId()) || (mType == 1 && item.isFollowing())) {
                it.remove();
            } else {
                mTopicIds.add(item.getId());
            }
        }
    }

    @Override
    public void clear() {
        mTopicIds.clear();
        super.clear();
    }
}
