/*
 * Adapts Topic models to UsersNetworkTopicViewHolder rows inflated from that holder's own
 * LAYOUT_ID. Each holder gets the single click listener given at construction. The constructor
 * does not call super with a listener, so the base adapter receives none.
 */
package com.edmodo.topics;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.usersnetwork.UsersNetworkTopicViewHolder;

class TopicsListAdapter extends BaseRecyclerAdapter<Topic> {

    private final UsersNetworkTopicViewHolder.OnClickListener mListener;

    TopicsListAdapter(final UsersNetworkTopicViewHolder.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(final ViewGroup parent, final int viewType) {
        return new UsersNetworkTopicViewHolder(ViewUtil.inflateView(UsersNetworkTopicViewHolder.LAYOUT_ID, parent), mListener);
    }

    @Override
    protected void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final Topic topic = getItem(position);

        // A null item leaves the holder unbound, so a recycled row keeps its old content.
        if (topic != null) {
            ((UsersNetworkTopicViewHolder) holder).setData(topic);
        }
    }
}
