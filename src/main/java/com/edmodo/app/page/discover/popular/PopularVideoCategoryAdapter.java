/*
 * Supplies the video cards inside a popular-video category row. Each item holder is a
 * PopularVideoViewHolder, narrowed to 0.9 through the base setItemViewWidth when created, and
 * bound with the resource at its position.
 */
package com.edmodo.app.page.discover.popular;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.page.discover.BaseCategoryAdapter;
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;

/**
 * The adapter for {@link PopularVideoCategoryViewHolder}.
 */
class PopularVideoCategoryAdapter extends BaseCategoryAdapter<DiscoverSingleResource> {

    PopularVideoCategoryAdapter(DiscoverResourceViewHolderListener listener) {
        super(listener);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = PopularVideoViewHolder.create(parent, mViewHolderListener);
        // The .9f factor goes to setItemViewWidth, so each card takes that fraction of the width
        // it is given rather than the full width.
        setItemViewWidth(viewHolder.itemView, .9f);
        return viewHolder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DiscoverSingleResource singleResource = getItem(position);

        // Any holder that is not a PopularVideoViewHolder is left unbound, so only video cards
        // receive a resource.
        if (viewHolder instanceof PopularVideoViewHolder) {
            PopularVideoViewHolder trivialViewHolder = (PopularVideoViewHolder) viewHolder;
            trivialViewHolder.setItem(singleResource);
        }
    }
}
