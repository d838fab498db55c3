/*
 * Feeds a list of flag reasons into selectable rows. Every row holder it creates gets the same
 * click listener, and binding passes the row position and its FlagReason to that holder.
 */
package com.edmodo.app.page.discover2.detail.resource.flag;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.flag.FlagReason;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

class FlagReasonSelectAdapter extends BaseRecyclerAdapter<FlagReason> {

    private FlagReasonSelectViewHolder.onItemClickViewHolderListener mOnItemClickListener;

    FlagReasonSelectAdapter(FlagReasonSelectViewHolder.onItemClickViewHolderListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return FlagReasonSelectViewHolder.create(parent, mOnItemClickListener);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound. A null item still reaches setItem, which
        // then records only the position.
        if (holder instanceof FlagReasonSelectViewHolder) {
            ((FlagReasonSelectViewHolder) holder).setItem(position, getItem(position));
        }
    }
}
