/*
 * Detail-list adapter for app and game resources. It adds the app/game header row to the view
 * types that BaseDetailAdapter already handles, and it binds a DiscoverSingleResource item into
 * that header. It passes the listener given at construction on to each header it creates.
 */
package com.edmodo.androidlibrary.discover2.detail.resource;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;

public class AppAndGameDetailAdapter extends BaseDetailAdapter<DiscoverSingleResource> {

    private DiscoverResourceViewHolderListener mViewHolderListener;

    public AppAndGameDetailAdapter(DiscoverResourceViewHolderListener viewHolderListener) {
        mViewHolderListener = viewHolderListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Only the detail header is handled here. The flag banner and unknown types fall through
        // to the base class.
        switch (viewType) {
            case BaseDetailAdapter.TYPE_HEADER_DETAIL:
                return AppAndGameDetailHeaderViewHolder.create(parent, mViewHolderListener);
            default:
                return super.onCreateItemViewHolder(parent, viewType);
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int realPosition) {
        // An item of another type, or a holder that is not the app/game header, is skipped without
        // binding.
        Object object = getRealItem(realPosition);
        if (object instanceof DiscoverSingleResource) {
            DiscoverSingleResource discoverSingleResource = (DiscoverSingleResource)object;
            if (holder instanceof AppAndGameDetailHeaderViewHolder) {
                ((AppAndGameDetailHeaderViewHolder)holder).setItem(discoverSingleResource);
            }
        }
    }
}
