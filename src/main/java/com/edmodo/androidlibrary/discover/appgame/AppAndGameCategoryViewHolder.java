/*
 * View holder for a discover category row whose items are apps and games. It inflates the shared
 * LAYOUT_ID of HomeBaseViewHolder and supplies an AppAndGameCategoryAdapter built with the same
 * listener. When the base class asks for the body, it hands the category's single-resource list to
 * that adapter through mAdapter.
 */
package com.edmodo.androidlibrary.discover.appgame;

import android.view.View;
import android.view.ViewGroup;

import com.edmodo.app.model.datastructure.discover.DiscoverCategory;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;
import com.edmodo.androidlibrary.discover.HomeBaseViewHolder;
import com.edmodo.androidlibrary.util.ViewUtil;

import java.util.List;

public class AppAndGameCategoryViewHolder extends HomeBaseViewHolder<DiscoverSingleResource> {

    private AppAndGameCategoryViewHolder(View itemView, DiscoverResourceViewHolderListener vhListener) {
        super(itemView, vhListener);
    }

    public static AppAndGameCategoryViewHolder create(ViewGroup parent, DiscoverResourceViewHolderListener vhListener) {
        View itemView = ViewUtil.inflateView(LAYOUT_ID, parent);
        return new AppAndGameCategoryViewHolder(itemView, vhListener);
    }

    @Override
    protected AppAndGameCategoryAdapter getAdapter() {
        // Returns a fresh adapter on each call and passes this row's listener on, so taps on the
        // inner cards reach the same listener.
        return new AppAndGameCategoryAdapter(mViewHolderListener);
    }

    @Override
    protected void setBody(DiscoverCategory discoverCategory) {
        // Only the single-resource list is read. Collections or other lists on the category are
        // ignored in this row.
        List<DiscoverSingleResource> singleResources = discoverCategory.getSingleResources();
        mAdapter.setList(singleResources);
    }
}
