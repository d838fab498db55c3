/*
 * Shows posts that carry one hashtag. Posts come from a paged search for notes matching the
 * hashtag text. The matching Topic comes either from arguments or saved state, or from a lookup in
 * onViewCreated that fetches the topic follower and then the topic by id. notifyTopic publishes
 * the lookup's outcome: it sets mTopic and mTopicLoaded under mTopicLock and wakes any waiters.
 * Three flows wait in awaitTopicLock and go on only when a topic was found: the new-items request,
 * the no-data detail card and the adapter's detail card. Following or unfollowing from a detail
 * card updates the server, reloads the topic and refreshes both cards.
 */
package com.edmodo.topics;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.composer.ComposerData;
import com.edmodo.androidlibrary.datastructure.recipients.BaseRecipient;
import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.androidlibrary.datastructure.search.SearchParameters;
import com.edmodo.androidlibrary.datastructure.search.SearchResult;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.datastructure.stream.StreamItem;
import com.edmodo.androidlibrary.datastructure.stream.StreamMessage;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.flow.RequestFlow;
import com.edmodo.androidlibrary.network.get.GetSearchResultsRequest;
import com.edmodo.androidlibrary.network.get.GetStreamItemsRequest;
import com.edmodo.androidlibrary.network.get.GetTopicFollowerRequest;
import com.edmodo.androidlibrary.network.get.GetTopicRequest;
import com.edmodo.androidlibrary.network.put.UpdateTopicFollowerRequest;
import com.edmodo.androidlibrary.recipients.ShareType;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.androidlibrary.util.HashtagUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.views.NoDataViewHolder;
import com.edmodo.composer.ComposerActivity;
import com.edmodo.hashtag.HashtagDetailCardViewHolder;
import com.edmodo.library.core.LogUtil;
import com.edmodo.stream.list.StreamAdapter;
import com.edmodo.stream.list.StreamFragmentJava;
import com.edmodo.stream.list.views.NewMessageHeaderViewHolder;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HashtagStreamFragment extends StreamFragmentJava implements
        HashtagDetailCardViewHolder.HashtagDetailCardViewListener {

    private static final int LAYOUT_ID =
            R.layout.hashtag_stream_fragment;

    /**
     * Used as the search query and the adapter keyword; HashtagUtil turns it into the topic name
     * for the lookup.
     */
    private String mHashtag;
    /**
     * Detail card inside the no-data view; it stays null until initNoDataView runs, which is why
     * onFollowButtonClick checks it.
     */
    private HashtagDetailCardViewHolder mHashtagViewHolderWhenNoData;
    /**
     * A null value with mTopicLoaded true means the lookup ended without a topic.
     */
    private Topic mTopic;
    /**
     * Set to true only by notifyTopic, and never reset.
     */
    private boolean mTopicLoaded;

    /**
     * Monitor for the wait/notifyAll handshake between awaitTopicLock and notifyTopic.
     */
    private final Object mTopicLock = new Object();

    // Blocks until the topic lookup has finished (or timed out) and tells whether a topic was found.
    private boolean awaitTopicLock() {
        // The flag is checked again inside the lock because notifyTopic may set it between the
        // outer check and taking the monitor; without the second check a waiter could miss the
        // notify and sit out the full timeout.
        if (!mTopicLoaded) {
            synchronized (mTopicLock) {
                if (!mTopicLoaded) {
                    try {
                        // Waits at most 60 seconds (60000 ms). After a timeout or an interrupt the
                        // result simply falls back to whether mTopic is non-null.
                        mTopicLock.wait(60000L);
                    } catch (final InterruptedException exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }

        return mTopic != null;
    }

    /**
     * Every outcome goes through here: success, error, cancel and an already-known topic. That way
     * each path releases the threads waiting in awaitTopicLock, even when the topic is null.
     */
    private void notifyTopic(final Topic topic) {
        synchronized (mTopicLock) {
            mTopic = topic;
            mTopicLoaded = true;
            mTopicLock.notifyAll();

            // The title changes only when the fragment is attached and a topic was found;
            // otherwise the activity keeps the hashtag title.
            if (getActivity() != null) {
                if (topic != null) {
                    getActivity().setTitle(topic.getHashtagName());
                }
            }
        }
    }

    public HashtagStreamFragment() {

    }

    /**
     * Only the hashtag goes into the arguments, so onCreate reads a null topic and onViewCreated
     * performs the lookup.
     */
    public static Fragment newInstance(final String hashtag) {
        Fragment fragment = new HashtagStreamFragment();

        Bundle args = new Bundle();
        args.putString("hashtag", hashtag);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over arguments; both use the keys written in onSaveInstanceState.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                mHashtag = getArguments().getString("hashtag");
                mTopic = getArguments().getParcelable("topic");
            }
        } else {
            mHashtag = savedInstanceState.getString("hashtag");
            mTopic = savedInstanceState.getParcelable("topic");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A topic already known from the arguments or saved state is published right away, so
        // waiters do not sit out the timeout.
        if (mTopic == null) {
            // The hashtag becomes a topic name, and its follower record is fetched. Only a
            // follower with a positive topic id leads on to the topic request.
            final String topicName = HashtagUtil.hashtagToTopicName(mHashtag);
            final HashtagStreamFragment fragment = this;
            RequestFlow.create()
                    .request(new GetTopicFollowerRequest(topicName, null))
                    .when(follower -> follower != null && follower.getTopicId() > 0)
                    .request(follower -> new GetTopicRequest(follower.getTopicId(), null))
                    .onSuccess(fragment::notifyTopic)
                    .onError((error) -> {
                        // A 404 stays silent, and so does an error with no network response; any
                        // other status shows a toast. In every case waiters are released with
                        // null.
                        if (error.networkResponse != null
                                && error.networkResponse.getStatusCode() != 404) {
                            ToastUtil.showShort(R.string.error_general);
                        }
                        notifyTopic(null);
                    })
                    .onCancel(() -> notifyTopic(null))
                    .addToQueue();
        } else {
            notifyTopic(mTopic);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Saving the topic lets a recreated fragment skip the network lookup and publish it at
        // once.
        outState.putString("hashtag", mHashtag);
        outState.putParcelable("topic", mTopic);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected BaseRecipient getRecipient() {
        return null;
    }

    @Override
    public EdmodoRequest<List<StreamItem>> getNewItemsRequest(final NetworkCallbackWithHeaders<List<StreamItem>> callback) {
        // The request for posts newer than the most recent one shown is built only after
        // awaitTopicLock reports a topic, because GetStreamItemsRequest is built from mTopic.
        return RequestFlow.create()
                .when(() -> awaitTopicLock())
                .request(response -> new GetStreamItemsRequest(callback, mTopic).setMinId(
                        getMostRecentMessageId()))
                .toEdmodoRequest();
    }

    @Override
    protected void initNoDataView(final View view) {
        super.initNoDataView(view);

        View hashtagView = view.findViewById(R.id.hashtag_detail_card_item);
        mHashtagViewHolderWhenNoData = new HashtagDetailCardViewHolder(hashtagView, this);
        // The card is shown and filled only once a topic is known; if none is found it is left as
        // it is.
        RequestFlow.create()
                .when(() -> awaitTopicLock())
                .onTrue(response -> {
                    mHashtagViewHolderWhenNoData.itemView.setVisibility(View.VISIBLE);
                    mHashtagViewHolderWhenNoData.setData(mTopic);
                }).addToQueue();

        final NewMessageHeaderViewHolder headerViewHolder = new NewMessageHeaderViewHolder(
                view.findViewById(R.id.new_message_item), this);
        headerViewHolder.setViews(Session.getCurrentUserAvatarLargeImageUrl());

        final NoDataViewHolder noDataViewHolder = new NoDataViewHolder(
                view.findViewById(getNoDataViewSwipeLayoutId()));
        noDataViewHolder.setEmptyState(getString(R.string.no_posts), null, null, null);
    }

    @Override
    protected ShareType getShareType() {
        return ShareType.PUBLIC;
    }

    @Override
    protected boolean arePollsAllowed() {
        return false;
    }

    @Override
    protected StreamAdapter getAdapter() {
        // The base adapter gets two additions: its keyword is set at once, while the hashtag
        // detail card is added later by the queued flow once a topic is known.
        StreamAdapter adapter = super.getAdapter();

        RequestFlow.create()
                .when(() -> awaitTopicLock())
                .onTrue((response) -> adapter.showHashtagDetailCard(mTopic, this))
                .addToQueue();

        adapter.setKeyword(mHashtag);

        return adapter;
    }

    @Override
    protected EdmodoRequest<List<StreamItem>> getInitialNetworkRequest(
            final NetworkCallbackWithHeaders<List<StreamItem>> callback,
            final int numItems) {
        // The first page is simply the paged search; numItems is the page to download (1).
        return getMoreNetworkRequest(callback, numItems);
    }

    @Override
    protected EdmodoRequest<List<StreamItem>> getMoreNetworkRequest(
            final NetworkCallbackWithHeaders<List<StreamItem>> callback,
            final int startIndex) {

        // The first onSuccess fills this with the search response headers. They then go to the
        // caller's callback along with the mapped items, so the headers survive the map step.
        final Map<String, String> headers = new HashMap<>();
        return RequestFlow.create()
                .request(new GetSearchResultsRequest(null,
                        new SearchParameters(
                                mHashtag,
                                "note",
                                null,
                                startIndex)))
                .onSuccess((response, responseHeaders) -> headers.putAll(responseHeaders))
                .map(searchResults -> {
                    // Only Message results are kept, each wrapped as a StreamMessage. Other result
                    // types are dropped, and a null result list yields an empty list.
                    List<StreamItem> streamItems = new ArrayList<>();
                    if (searchResults != null) {
                        for (SearchResult result : searchResults) {
                            if (result instanceof Message) {
                                streamItems.add(new StreamMessage((Message) result));
                            }
                        }
                    }
                    return streamItems;
                })
                .onSuccess(streamItems -> callback.onSuccess(streamItems, headers))
                .onError(callback::onError)
                .onCancel(callback::onCancel)
                .toEdmodoRequest();
    }

    @Override
    public void onFollowButtonClick(View view, final Topic topic) {
        // Sends the opposite of the current follow state, then reloads the topic so the cards show
        // the server's state.
        RequestFlow.create()
                .request(new UpdateTopicFollowerRequest(topic.getName(),
                        !topic.isFollowing(),
                        null))
                .onError((error) -> {
                    LogUtil.e(error, () -> "Couldn't follow or unfollow topic.");
                    // The local topic still holds its state from before the request, so following
                    // here means the failed action was an unfollow.
                    if (topic.isFollowing()) {
                        ToastUtil.showShort(R.string.could_not_unfollow_topic);
                    } else {
                        ToastUtil.showShort(R.string.could_not_follow_topic);
                    }
                })
                .request(new GetTopicRequest(topic.getId(), null))
                .onSuccess((createdTopic) -> {
                    // Notify any topic views of the subscription change
                    EventBusUtil.post(new SubscribeEvent.TopicFollowerChanged(
                            topic.getName(), !topic.isFollowing()));

                    // Both detail cards take the reloaded topic. The event above carries
                    // !topic.isFollowing(), the state just requested, because the local topic
                    // itself is never changed.
                    mAdapter.showHashtagDetailCard(createdTopic, this);

                    if (mHashtagViewHolderWhenNoData != null) {
                        mHashtagViewHolderWhenNoData.setData(createdTopic);
                    }
                })
                .onError((error) -> ToastUtil.showShort(R.string.error_general))
                .onCancel(() -> {

                })
                .addToQueue();
    }

    @Override
    protected void launchComposerActivity(boolean takePicture) {
        // Opens the composer for a result with request code 806, prefilled with the hashtag on its
        // own line after a newline.
        ActivityUtil.startActivityForResult(this,
                ComposerActivity.createIntent(
                        getActivity(),
                        new ComposerData()
                                .setTakePicture(takePicture)
                                .setHashtag("\n" + mHashtag)
                ),
                806);
    }
}
