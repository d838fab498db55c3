/*
 * Supplies the horizontal row of collection cards inside one discover category, creating a
 * CollectionViewHolder for each card and binding the collection at each position.
 */
package com.edmodo.app.page.discover.collection;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.app.page.discover.BaseCategoryAdapter;
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;

public class CollectionCategoryAdapter extends BaseCategoryAdapter<DiscoverCollection> {

    public CollectionCategoryAdapter(DiscoverResourceViewHolderListener viewHolderListener) {
        super(viewHolderListener);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemViewHolder = CollectionViewHolder.create(parent, mViewHolderListener);

        // Change the width of item view to 100% when there is only one item in list.
        final float width = (getListSize() > 1) ? 0.9f : 1.0f;
        // The width is fixed when the holder is created, not on bind, so it reflects the list size
        // at that moment: with three collections each card gets 0.9f, and with one collection the
        // lone card gets 1.0f.
        setItemViewWidth(itemViewHolder.itemView, width);

        return itemViewHolder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        DiscoverCollection item = getItem(position);

        if (holder instanceof CollectionViewHolder) {
            ((CollectionViewHolder) holder).setItem(item);
        }
    }
}
