/*
 * Adapter for the cards in a category row of collections. It creates a CollectionViewHolder per
 * slot and binds the collection at each position to it.
 */
package com.edmodo.androidlibrary.discover.collection;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.androidlibrary.discover.BaseCategoryAdapter;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;

public class CollectionCategoryAdapter extends BaseCategoryAdapter<DiscoverCollection> {

    public CollectionCategoryAdapter(DiscoverResourceViewHolderListener vhListener) {
        super(vhListener);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        CollectionViewHolder holder = CollectionViewHolder.create(parent, mViewHolderListener);
        // The width factor is decided when a holder is created. With two or more collections each
        // card uses 0.9; with exactly one (or none) it uses 1.0, so a lone card fills the row.
        // Binding never resizes holders created earlier.
        float itemViewWidth = (getListSize() > 1) ? 0.9f : 1.0f;
        setItemViewWidth(holder.itemView, itemViewWidth);
        return holder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        DiscoverCollection collection = getItem(position);
        if (holder instanceof CollectionViewHolder) {
            ((CollectionViewHolder) holder).setItem(collection);
        }
    }
}
