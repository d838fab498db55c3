/*
 * Category card for popular videos: it inflates the shared LAYOUT_ID layout, turns on the view-all
 * button and fills its list through a PopularVideoCategoryAdapter. getAdapter and setBody are the
 * HomeBaseViewHolder hooks overridden here. The adapter they work with is kept in mAdapter, and
 * setBody hands it the category's single resources.
 */
package com.edmodo.app.page.discover.popular;

import android.view.View;
import android.view.ViewGroup;

import com.edmodo.app.model.datastructure.discover.DiscoverCategory;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;
import com.edmodo.app.page.discover.HomeBaseViewHolder;
import com.edmodo.app.util.ViewUtil;

import java.util.List;

/**
 * <h1>PopularVideoCategoryViewHolder</h1>
 *
 * This view holder contains popular videos, including view all button and a list of videos.
 */

public class PopularVideoCategoryViewHolder
        extends HomeBaseViewHolder<DiscoverSingleResource> {

    public static PopularVideoCategoryViewHolder create(
            ViewGroup parent, DiscoverResourceViewHolderListener listener) {
        return new PopularVideoCategoryViewHolder(
                ViewUtil.inflateView(LAYOUT_ID, parent), listener);
    }

    private PopularVideoCategoryViewHolder(
            View itemView, DiscoverResourceViewHolderListener listener) {
        super(itemView, listener);
    }

    @Override
    protected boolean isEnableViewAllBtn() {
        // Always true, so this category always offers the view-all button.
        return true;
    }

    @Override
    protected PopularVideoCategoryAdapter getAdapter() {
        // Builds a new adapter on each call, passing this holder's listener so card taps and save
        // or share actions reach the same listener.
        return new PopularVideoCategoryAdapter(mViewHolderListener);
    }

    @Override
    protected void setBody(DiscoverCategory category) {
        // The list returned by getSingleResources is passed on without a null check and replaces
        // the adapter's current content on each bind.
        List<DiscoverSingleResource> singleResources = category.getSingleResources();
        mAdapter.setList(singleResources);
    }
}
