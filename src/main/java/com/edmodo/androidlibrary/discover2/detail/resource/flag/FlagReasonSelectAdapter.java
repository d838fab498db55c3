/*
 * List adapter for the flag reasons. Each row is a FlagReasonSelectViewHolder wired to the click
 * listener given at construction, and binding hands the holder the item together with its position
 * so that clicks can report it back.
 */
package com.edmodo.androidlibrary.discover2.detail.resource.flag;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.flag.FlagReason;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

class FlagReasonSelectAdapter extends BaseRecyclerAdapter<FlagReason> {
    private FlagReasonSelectViewHolder.onItemClickViewHolderListener mOnItemClickListener;

    FlagReasonSelectAdapter(FlagReasonSelectViewHolder.onItemClickViewHolderListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return FlagReasonSelectViewHolder.create(parent, mOnItemClickListener);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The instanceof check leaves any other holder type unbound instead of failing on a cast.
        if (viewHolder instanceof FlagReasonSelectViewHolder) {
            ((FlagReasonSelectViewHolder) viewHolder).setItem(position, getItem(position));
        }
    }
}
