/*
 * Builds and binds the rows of an app or game resource detail list. The TYPE_HEADER_DETAIL view
 * type gets an AppAndGameDetailHeaderViewHolder. Every other type goes to BaseDetailAdapter.
 * Binding passes a DiscoverSingleResource item to that header holder.
 */
package com.edmodo.app.page.discover2.detail.resource;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;

public class AppAndGameDetailAdapter extends BaseDetailAdapter {

    /**
     * Stored as given and passed to each header holder this adapter creates.
     */
    private DiscoverResourceViewHolderListener mViewHolderListener;

    public AppAndGameDetailAdapter(DiscoverResourceViewHolderListener viewHolderListener) {
        mViewHolderListener = viewHolderListener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER_DETAIL:
                return AppAndGameDetailHeaderViewHolder.create(parent, mViewHolderListener);
            default:
                return super.onCreateItemViewHolder(parent, viewType);
        }
    }

    /**
     * Binds only when the item at the position is a DiscoverSingleResource and the holder is the
     * app-and-game header. Any other pairing, such as a flag banner holder, is not bound here.
     */
    @Override
    protected void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Object item = getRealItem(position);
        if (item instanceof DiscoverSingleResource) {
            DiscoverSingleResource data = (DiscoverSingleResource) item;
            if (viewHolder instanceof AppAndGameDetailHeaderViewHolder) {
                ((AppAndGameDetailHeaderViewHolder) viewHolder).setItem(data);
            }
        }
    }
}
