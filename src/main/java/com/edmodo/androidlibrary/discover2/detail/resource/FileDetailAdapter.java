/*
 * Detail-list adapter for file resources. It creates FileDetailHeaderViewHolder for the detail
 * header type and leaves every other type to BaseDetailAdapter. It binds a DiscoverSingleResource
 * into that header, using the listener given at construction.
 */
package com.edmodo.androidlibrary.discover2.detail.resource;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;

public class FileDetailAdapter extends BaseDetailAdapter<DiscoverSingleResource> {

    private DiscoverResourceViewHolderListener mViewHolderListener;

    public FileDetailAdapter(DiscoverResourceViewHolderListener viewHolderListener) {
        mViewHolderListener = viewHolderListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Only the detail header is handled here. Other types go to the base class, which creates
        // the flag banner or a logged placeholder.
        switch (viewType) {
            case BaseDetailAdapter.TYPE_HEADER_DETAIL:
                return FileDetailHeaderViewHolder.create(parent, mViewHolderListener);
            default:
                return super.onCreateItemViewHolder(parent, viewType);
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int realPosition) {
        // Binding happens only when both the item and the holder have the expected types. Anything
        // else is skipped.
        Object object = getRealItem(realPosition);
        if (object instanceof DiscoverSingleResource) {
            DiscoverSingleResource discoverSingleResource = (DiscoverSingleResource)object;
            if (holder instanceof FileDetailHeaderViewHolder) {
                ((FileDetailHeaderViewHolder)holder).setItem(discoverSingleResource);
            }
        }
    }
}
