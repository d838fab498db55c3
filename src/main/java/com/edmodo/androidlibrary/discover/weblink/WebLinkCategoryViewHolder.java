/*
 * Shows a category row whose body is a nested list of web links. create inflates the shared
 * LAYOUT_ID layout, and getAdapter supplies a WebLinkCategoryAdapter with this holder's listener.
 * setBody hands the category's web links to the inherited mAdapter.
 */
package com.edmodo.androidlibrary.discover.weblink;

import android.view.View;
import android.view.ViewGroup;

import com.edmodo.app.model.datastructure.discover.DiscoverCategory;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;
import com.edmodo.androidlibrary.discover.HomeBaseViewHolder;
import com.edmodo.androidlibrary.util.ViewUtil;

import java.util.List;

public class WebLinkCategoryViewHolder extends HomeBaseViewHolder<DiscoverSingleResource> {
    public static WebLinkCategoryViewHolder create(ViewGroup parent, DiscoverResourceViewHolderListener viewHolderListener) {
        View view = ViewUtil.inflateView(LAYOUT_ID, parent);
        return new WebLinkCategoryViewHolder(view, viewHolderListener);
    }

    private WebLinkCategoryViewHolder(View itemView, DiscoverResourceViewHolderListener viewHolderListener) {
        super(itemView, viewHolderListener);
    }

    @Override
    protected WebLinkCategoryAdapter getAdapter() {
        // Builds a new adapter with the same listener, so taps inside the nested cards reach the
        // same handler as the row.
        return new WebLinkCategoryAdapter(mViewHolderListener);
    }

    @Override
    protected void setBody(DiscoverCategory category) {
        // The list goes to setList exactly as the category returns it; any null or empty handling
        // is up to setList.
        List<DiscoverSingleResource> webLinks = category.getWeblinks();
        mAdapter.setList(webLinks);
    }
}
