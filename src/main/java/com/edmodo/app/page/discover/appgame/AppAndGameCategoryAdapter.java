/*
 * Supplies the horizontal row of app and game cards inside one discover category: the shared base
 * adapter holds the list and listener, and this subclass creates an AppAndGameViewHolder for each
 * card and hands it the item at the bound position.
 */
package com.edmodo.app.page.discover.appgame;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.page.discover.BaseCategoryAdapter;
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;

class AppAndGameCategoryAdapter extends BaseCategoryAdapter<DiscoverSingleResource> {


    AppAndGameCategoryAdapter(DiscoverResourceViewHolderListener viewHolderListener) {
        super(viewHolderListener);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        // Every card is created with a 0.9f width factor through the base helper, whatever the
        // size of the list.
        RecyclerView.ViewHolder viewHolder = AppAndGameViewHolder.create(parent, mViewHolderListener);
        setItemViewWidth(viewHolder.itemView, 0.9f);

        return viewHolder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        DiscoverSingleResource item = getItem(position);

        if (holder instanceof AppAndGameViewHolder) {
            ((AppAndGameViewHolder) holder).setItem(item);
        }
    }
}
