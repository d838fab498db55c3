/*
 * Category row holder for web links. It supplies a WebLinkCategoryAdapter as its inner adapter
 * and, when a category is bound, hands that category's web-link list to it. Creation inflates the
 * base layout, and the same listener flows from the row down to the adapter and each card.
 */
package com.edmodo.app.page.discover.weblink;

import android.view.View;
import android.view.ViewGroup;

import com.edmodo.app.model.datastructure.discover.DiscoverCategory;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;
import com.edmodo.app.page.discover.HomeBaseViewHolder;
import com.edmodo.app.util.ViewUtil;

import java.util.List;

public class WebLinkCategoryViewHolder extends HomeBaseViewHolder<DiscoverSingleResource> {

    public static WebLinkCategoryViewHolder create(ViewGroup parent, DiscoverResourceViewHolderListener viewHolderListener) {
        return new WebLinkCategoryViewHolder(ViewUtil.inflateView(LAYOUT_ID, parent), viewHolderListener);
    }

    private WebLinkCategoryViewHolder(View itemView, DiscoverResourceViewHolderListener viewHolderListener) {
        super(itemView, viewHolderListener);
    }


    @Override
    protected WebLinkCategoryAdapter getAdapter() {
        return new WebLinkCategoryAdapter(mViewHolderListener);
    }

    @Override
    protected void setBody(DiscoverCategory category) {
        // The category is dereferenced directly, so callers must pass a non-null category.
        List<DiscoverSingleResource> webLinks = category.getWeblinks();
        mAdapter.setList(webLinks);
    }
}
