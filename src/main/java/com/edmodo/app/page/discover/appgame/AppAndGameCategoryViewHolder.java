/*
 * Hosts one app-and-game category row on the discover page: create inflates the inherited layout,
 * getAdapter supplies an AppAndGameCategoryAdapter wired to the same listener, and setBody pushes
 * the category's single resources into the inherited mAdapter. The listener thus travels from this
 * holder through the adapter to each card's holder.
 */
package com.edmodo.app.page.discover.appgame;

import android.view.View;
import android.view.ViewGroup;

import com.edmodo.app.model.datastructure.discover.DiscoverCategory;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;
import com.edmodo.app.page.discover.HomeBaseViewHolder;
import com.edmodo.app.util.ViewUtil;

import java.util.List;

public class AppAndGameCategoryViewHolder extends HomeBaseViewHolder<DiscoverSingleResource> {

    private AppAndGameCategoryViewHolder(View itemView, DiscoverResourceViewHolderListener viewHolderListener) {
        super(itemView, viewHolderListener);
    }

    public static AppAndGameCategoryViewHolder create(ViewGroup parent, DiscoverResourceViewHolderListener viewHolderListener) {
        View itemView = ViewUtil.inflateView(LAYOUT_ID, parent);
        return new AppAndGameCategoryViewHolder(itemView, viewHolderListener);
    }

    @Override
    protected AppAndGameCategoryAdapter getAdapter() {
        return new AppAndGameCategoryAdapter(mViewHolderListener);
    }

    @Override
    protected void setBody(DiscoverCategory discoverCategory) {
        // Whatever list the category returns, including null or empty, is passed to the adapter
        // unchanged.
        List<DiscoverSingleResource> singleResources = discoverCategory.getSingleResources();

        mAdapter.setList(singleResources);
    }
}
