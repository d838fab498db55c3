/*
 * Builds the detail list for a web link resource on top of the base detail adapter. View type 2003
 * gets a web link header holder that shares the given listener, and any other type goes to the
 * base adapter. Binding passes a resource item only to a header holder.
 */
package com.edmodo.androidlibrary.discover2.detail.resource;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;

/**
 * Adapter for weblink resources detail page.
 */
public class WebLinkDetailAdapter extends BaseDetailAdapter<DiscoverSingleResource> {
  private DiscoverResourceViewHolderListener mViewHolderListener;

  public WebLinkDetailAdapter(DiscoverResourceViewHolderListener viewHolderListener) {
    mViewHolderListener = viewHolderListener;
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
    // Other holders receive nothing here, so the items they show are not bound by this method.
    Object item = getRealItem(position);

    if (item instanceof DiscoverSingleResource) {
      DiscoverSingleResource singleResource = (DiscoverSingleResource) item;

      if (holder instanceof WebLinkDetailHeaderViewHolder) {
        ((WebLinkDetailHeaderViewHolder) holder).setItem(singleResource);
      }
    }
  }
}
