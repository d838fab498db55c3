/*
 * Hosts one collection category row on the discover page: create inflates the inherited layout,
 * getAdapter supplies a CollectionCategoryAdapter that shares this holder's listener, and setBody
 * hands the category's collections to the inherited mAdapter. The listener passes from here
 * through the adapter to each CollectionViewHolder.
 */
package com.edmodo.app.page.discover.collection;

import android.view.View;
import android.view.ViewGroup;

import com.edmodo.app.model.datastructure.discover.DiscoverCategory;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;
import com.edmodo.app.page.discover.HomeBaseViewHolder;
import com.edmodo.app.util.ViewUtil;

import java.util.List;

public class CollectionCategoryViewHolder extends HomeBaseViewHolder<DiscoverCollection> {


    public static CollectionCategoryViewHolder create(ViewGroup parent, DiscoverResourceViewHolderListener viewHolderListener) {
        View itemView = ViewUtil.inflateView(LAYOUT_ID, parent);
        return new CollectionCategoryViewHolder(itemView, viewHolderListener);
    }

    private CollectionCategoryViewHolder(View itemView, DiscoverResourceViewHolderListener viewHolderListener) {
        super(itemView, viewHolderListener);
    }

    @Override
    protected CollectionCategoryAdapter getAdapter() {
        return new CollectionCategoryAdapter(mViewHolderListener);
    }

    @Override
    protected void setBody(DiscoverCategory category) {
        // The list goes to the adapter exactly as returned, with no null or empty check here.
        List<DiscoverCollection> list = category.getCollections();
        mAdapter.setList(list);
    }
}
