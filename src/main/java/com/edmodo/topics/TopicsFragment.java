/*
 * Lists topics page by page and lets the user follow or unfollow each one. Pages come from
 * GetTopicsRequest, and rows come from FollowTopicsListAdapter, with this fragment as both the
 * list listener and the row listener. Tapping a row opens TopicStreamActivity. A successful follow
 * change flips the local Topic, refreshes the list, posts an event, records the topic as followed
 * or unfollowed, and sets the activity result again with both sets.
 */
package com.edmodo.topics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.app.model.datastructure.topics.TopicFollower;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetTopicsRequest;
import com.edmodo.androidlibrary.network.put.UpdateTopicFollowerRequest;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.edmodo.library.core.LogUtil;
import com.edmodo.usersnetwork.FollowTopicViewHolder;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TopicsFragment extends PagedRequestFragment<Topic, FollowTopicsListAdapter> implements FollowTopicViewHolder.OnActionListener {

    public static final Class<TopicsFragment> CLASS = TopicsFragment.class;

    /**
     * The two sets stay disjoint: each change adds the topic to one set and removes it from the
     * other, so a topic changed twice ends up only in the set for its final state. Membership uses
     * Topic's equals and hashCode.
     */
    private Set<Topic> mFollowedTopics = new HashSet<>();
    private Set<Topic> mUnFollowedTopics = new HashSet<>();

    public TopicsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_fragment_with_viewstates;
    }

    @Override
    public void onClick(Topic topic) {
        final FragmentActivity activity = getActivity();
        ActivityUtil.startActivity(activity, TopicStreamActivity.createIntent(activity, topic));
    }

    @Override
    public void onFollowUnfollowTopic(Topic topic) {
        onFollowButtonClick(topic);
    }

    private void onFollowButtonClick(final Topic topic) {
        // The request carries the opposite of the current flag. The local model changes only in
        // onSuccess, so a failed call leaves the row as it was.
        new UpdateTopicFollowerRequest(topic.getName(),
                !topic.isFollowing(),
                new NetworkCallback<TopicFollower>() {
                    @Override
                    public void onSuccess(final TopicFollower topicFollower) {
                        // now that server call is successful, toggle follow flag on local model
                        topic.setFollowing(!topic.isFollowing());
                        ToastUtil.showLong(R.string.topic_followed);
                        // Redraws every row so the changed button state shows.
                        mAdapter.notifyDataSetChanged();

                        // Notify any topic views of the subscription change
                        EventBusUtil.post(new SubscribeEvent.TopicFollowerChanged());

                        // add followed/unfollowed topic to set
                        if(topic.isFollowing()){
                            mFollowedTopics.add(topic);
                            mUnFollowedTopics.remove(topic);
                        } else {
                            mFollowedTopics.remove(topic);
                            mUnFollowedTopics.add(topic);
                        }

                        // set response for the calling activity
                        setRequestedResponse();

                    }

                    @Override
                    public void onError(final NetworkError error) {
                        LogUtil.e(error, () -> "Couldn't follow topic.");
                        ToastUtil.showLong(R.string.could_not_follow_topic);
                    }
                })
                .addToQueue(this);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.topics);
    }

    @Override
    protected EdmodoRequest<List<Topic>> getInitialNetworkRequest(
            final NetworkCallbackWithHeaders<List<Topic>> callback, final int numItems) {
        // The same request type serves the first page and later pages; the int passed is numItems
        // here and startIndex below.
        return new GetTopicsRequest(numItems, callback);
    }

    @Override
    protected EdmodoRequest<List<Topic>> getMoreNetworkRequest(
            final NetworkCallbackWithHeaders<List<Topic>> callback, final int startIndex) {
        return new GetTopicsRequest(startIndex, callback);
    }

    @Override
    protected FollowTopicsListAdapter getAdapter() {
        return new FollowTopicsListAdapter(this, this);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new EdmodoDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    }

    @Override
    protected void onSavedDataRestored(final List<Topic> data) {
        // Restored rows go straight to the adapter.
        mAdapter.setList(data);
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.no_topics_message);
    }

    private void setRequestedResponse() {
        // Set the followed and unfollowed topics as the result for the calling activity.
        Intent followUnfollowIntent = new Intent();
        // Both sets are copied into new lists, so later changes do not alter an intent that was
        // already set. Each successful change sets the result again with the full current sets.
        followUnfollowIntent.putParcelableArrayListExtra("followed", new ArrayList<Parcelable>(mFollowedTopics));
        followUnfollowIntent.putParcelableArrayListExtra("unfollowed", new ArrayList<Parcelable>(mUnFollowedTopics));

        FragmentExtension.setResult(this, Activity.RESULT_OK, followUnfollowIntent);
    }
}
