package com.edmodo.app.page.group.view

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.model.Session
import com.edmodo.app.page.stream.MessageStreamCallback
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.page.stream.list.StreamAdapter
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class EnterpriseGroupStreamAdapter(
    adapterListener: BaseRecyclerAdapter.BaseRecyclerAdapterListener?,
    mCallback: MessageCallback?
) : StreamAdapter(adapterListener, mCallback) {
    /**
     * Type 2021 is the new message header; every other type falls through to the stream adapter.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            // new message header
            TYPE_CREATE_MESSAGE -> {
                // The callback is passed only if it is a MessageStreamCallback; otherwise the
                // header's clicks do nothing.
                return EnterpriseNewMessageHeaderViewHolder.create(parent, mCallback as? MessageStreamCallback)
            }
        }
        return super.onCreateItemViewHolder(parent, viewType)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == TYPE_CREATE_MESSAGE) {
            if (holder is EnterpriseNewMessageHeaderViewHolder) {
                // The avatar URL is read from the session on each bind, so it follows the current
                // user without a data change.
                holder.setViews(Session.getCurrentUserAvatarLargeImageUrl())
            }
        } else {
            super.onBindItemViewHolder(holder, position)
        }
    }
}
