/*
 * View holder for a discover category row of collections. It inflates the shared LAYOUT_ID of
 * HomeBaseViewHolder and supplies a CollectionCategoryAdapter built with the same listener. On
 * setBody it passes the category's collection list to mAdapter, which then builds one
 * CollectionViewHolder card per collection.
 */
package com.edmodo.androidlibrary.discover.collection;

import android.view.View;
import android.view.ViewGroup;

import com.edmodo.app.model.datastructure.discover.DiscoverCategory;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;
import com.edmodo.androidlibrary.discover.HomeBaseViewHolder;
import com.edmodo.androidlibrary.util.ViewUtil;

import java.util.List;

public class CollectionCategoryViewHolder extends HomeBaseViewHolder<DiscoverCollection> {

    public static CollectionCategoryViewHolder create(ViewGroup parent, DiscoverResourceViewHolderListener vhListener) {
        View itemView = ViewUtil.inflateView(LAYOUT_ID, parent);
        return new CollectionCategoryViewHolder(itemView, vhListener);
    }

    private CollectionCategoryViewHolder(View itemView, DiscoverResourceViewHolderListener vhListener) {
        super(itemView, vhListener);
    }

    @Override
    protected CollectionCategoryAdapter getAdapter() {
        // Creates a new adapter on each call and shares this row's listener with every card.
        return new CollectionCategoryAdapter(mViewHolderListener);
    }

    @Override
    protected void setBody(DiscoverCategory discoverCategory) {
        // Only the category's collection list is shown in this row; its other lists are ignored.
        List<DiscoverCollection> collections = discoverCategory.getCollections();
        mAdapter.setList(collections);
    }
}
