/*
 * Adapts the shared detail list for web links by adding a header view type and binding resources
 * to it. View type 2003 creates the web-link header, passing on the listener given to this
 * adapter. Any other type goes to the base adapter.
 */
package com.edmodo.app.page.discover2.detail.resource;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;

/**
 * <p>
 * Describe:Website detail adapter
 * <p>
 */
public class WebLinkDetailAdapter extends BaseDetailAdapter {

    private DiscoverResourceViewHolderListener mViewHolderListener;

    public WebLinkDetailAdapter(DiscoverResourceViewHolderListener listener) {
        mViewHolderListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // 2003 is the header view type
        if (viewType == 2003) {
            return WebLinkDetailHeaderViewHolder.create(parent, mViewHolderListener);
        }

        return super.onCreateItemViewHolder(parent, viewType);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getRealItem(position);
        if (item instanceof DiscoverSingleResource) {
            DiscoverSingleResource resource = (DiscoverSingleResource) item;

            if (holder instanceof WebLinkDetailHeaderViewHolder) {
                ((WebLinkDetailHeaderViewHolder) holder).setItem(resource);
            }
        }
    }
}
