/*
 * Category card for popular videos. The base view holder inflates LAYOUT_ID and asks getAdapter
 * for a PopularVideoCategoryAdapter. Each setBody call then hands the category's single resources
 * to that adapter.
 */
package com.edmodo.androidlibrary.discover.popular;

import android.view.View;
import android.view.ViewGroup;

import com.edmodo.app.model.datastructure.discover.DiscoverCategory;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;
import com.edmodo.androidlibrary.discover.HomeBaseViewHolder;
import com.edmodo.androidlibrary.util.ViewUtil;

import java.util.List;

public class PopularVideoCategoryViewHolder extends HomeBaseViewHolder<DiscoverSingleResource> {

    public static PopularVideoCategoryViewHolder create(ViewGroup parent, DiscoverResourceViewHolderListener listener) {
        return new PopularVideoCategoryViewHolder(ViewUtil.inflateView(LAYOUT_ID, parent), listener);
    }

    private PopularVideoCategoryViewHolder(View itemView, DiscoverResourceViewHolderListener listener) {
        super(itemView, listener);
    }

    @Override
    protected PopularVideoCategoryAdapter getAdapter() {
        // Each call builds a new adapter, using the listener the base class keeps in
        // mViewHolderListener.
        return new PopularVideoCategoryAdapter(mViewHolderListener);
    }

    @Override
    protected void setBody(DiscoverCategory data) {
        List<DiscoverSingleResource> list = data.getSingleResources();
        mAdapter.setList(list);
    }

    @Override
    protected boolean isEnableViewAllBtn() {
        // This always returns true, so the card asks the base class to enable its view-all button.
        return true;
    }
}
