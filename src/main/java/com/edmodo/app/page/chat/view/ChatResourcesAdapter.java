/*
 * Shows chat resources in a recycler list by handing each position's attachment to a
 * ChatResourceItemViewHolder.
 */
package com.edmodo.app.page.chat.view;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.chat.ChatResource;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class ChatResourcesAdapter
    extends BaseRecyclerAdapter<ChatResource> {

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets this same holder, inflated from its layout, which is what lets the
        // bind step below cast without checking the view type.
        return new ChatResourceItemViewHolder(ViewUtil.inflateView(ChatResourceItemViewHolder.LAYOUT_ID, parent));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatResource chatResourceItem = getItem(position);
        // A null item still binds: the holder is given a null attachment rather than the row being
        // skipped.
        ChatResourceItemViewHolder itemViewHolder = (ChatResourceItemViewHolder) holder;

        // The item can be null
        itemViewHolder.setResourceItem(chatResourceItem != null
                ? chatResourceItem.getAttachment()
                : null);
    }
}
