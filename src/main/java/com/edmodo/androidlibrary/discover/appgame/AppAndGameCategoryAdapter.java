/*
 * Adapter for the cards in one app-and-game category row. It creates an AppAndGameViewHolder for
 * each slot, using the listener held by BaseCategoryAdapter, and binds the resource at each
 * position to that holder.
 */
package com.edmodo.androidlibrary.discover.appgame;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.discover.BaseCategoryAdapter;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;

class AppAndGameCategoryAdapter extends BaseCategoryAdapter<DiscoverSingleResource> {

    AppAndGameCategoryAdapter(DiscoverResourceViewHolderListener vhListener) {
        super(vhListener);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        AppAndGameViewHolder holder = AppAndGameViewHolder.create(parent, mViewHolderListener);
        // Every card gets the 0.9 width factor no matter how many items the list holds. The
        // collection adapter differs: it widens a lone card.
        setItemViewWidth(holder.itemView, 0.9f);
        return holder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        DiscoverSingleResource singleResource = getItem(position);
        // Holders of any other type are left unbound.
        if (holder instanceof AppAndGameViewHolder) {
            ((AppAndGameViewHolder) holder).setItem(singleResource);
        }
    }
}
