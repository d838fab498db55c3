/*
 * Streams posts addressed to one Topic, which comes from arguments or saved state and is saved
 * again when state is saved. Every stream request is a GetStreamItemsRequest for that topic,
 * limited by message ids. New items are those above the most recent id, and older pages are those
 * below the last loaded id. New posts use topic sharing and require a verified email.
 */
package com.edmodo.topics;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.recipients.BaseRecipient;
import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.androidlibrary.datastructure.stream.StreamItem;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.androidlibrary.network.get.GetStreamItemsRequest;
import com.edmodo.androidlibrary.recipients.ShareType;
import com.edmodo.androidlibrary.views.NoDataViewHolder;
import com.edmodo.stream.list.StreamFragmentJava;
import com.edmodo.stream.list.views.NewMessageHeaderViewHolder;
import com.seltadex.edmodo.R;

import java.util.List;

public class TopicStreamFragment extends StreamFragmentJava {

    private static final int LAYOUT_ID =
            R.layout.topic_stream_fragment;

    /**
     * Both the target of every stream request and the recipient for new posts.
     */
    private Topic mTopic;

    public static Fragment newInstance(final Topic topic) {
        Fragment fragment = new TopicStreamFragment();

        Bundle args = new Bundle();
        args.putParcelable("topic", topic);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the arguments set by newInstance.
        if (savedInstanceState != null) {
            mTopic = savedInstanceState.getParcelable("topic");
        } else if (getArguments() != null) {
            mTopic = getArguments().getParcelable("topic");
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        outState.putParcelable("topic", mTopic);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    public OneAPIRequest<List<StreamItem>> getNewItemsRequest(final NetworkCallbackWithHeaders<List<StreamItem>> callback) {
        // setMinId asks only for messages newer than the newest one shown.
        return new GetStreamItemsRequest(callback, mTopic)
                .setMinId(getMostRecentMessageId());
    }

    @Override
    protected void initNoDataView(final View view) {
        super.initNoDataView(view);

        final NewMessageHeaderViewHolder headerViewHolder = new NewMessageHeaderViewHolder(
                view.findViewById(R.id.new_message_item), this);
        headerViewHolder.setViews(Session.getCurrentUserAvatarLargeImageUrl());

        final NoDataViewHolder noDataViewHolder = new NoDataViewHolder(
                view.findViewById(R.id.no_data_view));
        noDataViewHolder.setEmptyState(getString(R.string.no_posts), null, null, null);
    }

    @Override
    protected boolean arePollsAllowed() {
        return false;
    }

    @Override
    protected BaseRecipient getRecipient() {
        return mTopic;
    }

    @Override
    protected boolean doesNewMessageRequireEmailVerification() {
        return true;
    }

    @Override
    protected ShareType getShareType() {
        return ShareType.TOPIC;
    }

    @Override
    protected EdmodoRequest<List<StreamItem>> getInitialNetworkRequest(final NetworkCallbackWithHeaders<List<StreamItem>> callback,
                                                                       final int numItems) {
        // numItems is not passed on, so the request alone decides the first page's size.
        return new GetStreamItemsRequest(callback, mTopic);
    }

    @Override
    protected EdmodoRequest<List<StreamItem>> getMoreNetworkRequest(final NetworkCallbackWithHeaders<List<StreamItem>> callback,
                                                                    final int startIndex) {
        // Subtracting 1 leaves the last loaded message out. If its id is 500, the next page asks
        // for ids up to 499, so that message is not fetched twice.
        return new GetStreamItemsRequest(callback, mTopic)
                .setMaxId(mAdapter.getLastMessageId() - 1);
    }
}
