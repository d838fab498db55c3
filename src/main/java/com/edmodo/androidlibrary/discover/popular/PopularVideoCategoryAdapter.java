/*
 * Adapter for a row of popular videos inside a category card. Every item is shown by a
 * PopularVideoViewHolder, which is created with the shared listener and sized through the base
 * adapter's width helper. Each holder is then bound to the resource at its position.
 */
package com.edmodo.androidlibrary.discover.popular;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.discover.BaseCategoryAdapter;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;

class PopularVideoCategoryAdapter extends BaseCategoryAdapter<DiscoverSingleResource> {

    PopularVideoCategoryAdapter(DiscoverResourceViewHolderListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = PopularVideoViewHolder.create(parent, mViewHolderListener);
        // The width helper gets a factor of 0.9F here. The video category adapter passes 0.8F
        // instead.
        setItemViewWidth(vh.itemView, 0.9F);
        return vh;
    }

    @Override
    protected void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        DiscoverSingleResource item = getItem(position);
        if (viewHolder instanceof PopularVideoViewHolder) {
            ((PopularVideoViewHolder) viewHolder).setItem(item);
        }
    }
}
