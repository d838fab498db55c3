/*
 * Shows a paged list of the topics the user follows by filling in the hooks of its paged-request
 * base class: the first-page and later-page requests, the adapter, a divider decoration, the
 * layout and the empty-state text. Rows report taps back to this fragment through onClick, which
 * opens that topic's stream.
 */
package com.edmodo.topics;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.GetFollowedTopicsRequest;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.edmodo.usersnetwork.UsersNetworkTopicViewHolder;
import com.seltadex.edmodo.R;

import java.util.List;

public class UsersTopicsFragment extends PagedRequestFragment<Topic, TopicsListAdapter>
        implements UsersNetworkTopicViewHolder.OnClickListener {

    /**
     * Builds the topic-stream intent for the tapped topic and starts it through ActivityUtil with
     * the fragment's context.
     */
    @Override
    public void onClick(Topic topic) {
        Intent intent = TopicStreamActivity.createIntent(getContext(), topic);
        ActivityUtil.startActivity(getContext(), intent);
    }

    protected String getNoDataString() {
        return getString(R.string.no_topics_message);
    }

    @Override
    protected EdmodoRequest<List<Topic>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<Topic>> callback, int initialLoadCount) {
        return GetFollowedTopicsRequest.followed(initialLoadCount, callback);
    }

    @Override
    protected EdmodoRequest<List<Topic>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<Topic>> callback, int maxResultsPerPage) {
        // Later pages use the same followed-topics request as the first load; only the count
        // handed in by the base class differs.
        return GetFollowedTopicsRequest.followed(maxResultsPerPage, callback);
    }

    @Override
    protected TopicsListAdapter getAdapter() {
        // The fragment itself is passed in, since it implements the topic-row click listener that
        // onClick fulfils.
        return new TopicsListAdapter(this);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // 1 = vertical orientation
        return new EdmodoDividerItemDecoration(getContext(), 1);
    }

    @Override
    protected void onSavedDataRestored(List<Topic> list) {
        // Restored data replaces the whole adapter list rather than being appended to it.
        mAdapter.setList(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.users_topics_fragment;
    }
}
