/*
 * RecyclerView adapter for the resources section of the conversation info screen. Each resource is
 * shown by a ChatResourceItemViewHolder, which receives only the resource's attachment.
 */
package com.edmodo.androidlibrary.chat;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.page.chat.view.ChatResourceItemViewHolder;
import com.edmodo.app.model.datastructure.chat.ChatResource;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

/**
 * Adapter for the resources panel in {@link ChatInfoPanelActivity}.
 */
public class ChatResourcesAdapter extends BaseRecyclerAdapter<ChatResource> {

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ChatResourceItemViewHolder(ViewUtil.inflateView(ChatResourceItemViewHolder.LAYOUT_ID, parent));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatResource chatResource = getItem(position);
        ChatResourceItemViewHolder chatResourceItemViewHolder = (ChatResourceItemViewHolder) holder;
        // A null item passes a null attachment, so the holder is still bound for that position.
        chatResourceItemViewHolder.setResourceItem(chatResource != null ? chatResource.getAttachment() : null);
    }
}
