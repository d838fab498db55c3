/*
 * Adapts a list of Topic models to rows of FollowTopicViewHolder, inflated from the
 * text_description_action layout. The base adapter's listener and a separate row action listener
 * are both taken at construction. Every created holder gets that same action listener, so taps on
 * rows and on follow buttons all reach one handler.
 */
package com.edmodo.topics;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.usersnetwork.FollowTopicViewHolder;
import com.seltadex.edmodo.R;

class FollowTopicsListAdapter extends BaseRecyclerAdapter<Topic> {

    /**
     * Shared by every row holder this adapter creates.
     */
    private final FollowTopicViewHolder.OnActionListener mListener;

    FollowTopicsListAdapter(final BaseRecyclerAdapterListener listener,
            final FollowTopicViewHolder.OnActionListener viewHolderListener) {
        // The base adapter's listener goes to the superclass; only the row action listener is kept
        // here.
        super(listener);
        mListener = viewHolderListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new FollowTopicViewHolder(
                ViewUtil.inflateView(R.layout.text_description_action, parent), mListener);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Topic model = getItem(position);
        // A null item skips setData, so a recycled holder keeps whatever it last showed.
        if (model != null) {
            ((FollowTopicViewHolder)holder).setData(model);
        }
    }
}
