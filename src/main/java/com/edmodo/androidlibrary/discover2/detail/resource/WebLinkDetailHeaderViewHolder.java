/*
 * Binds the header of a web link resource's detail page by combining five section holders over one
 * inflated layout, each of which finds its own views in the same item view. setItem sends the
 * thumbnail URL to the thumbnail section and the resource to the description, source and category
 * sections. It labels the type as a website with a link icon.
 */
package com.edmodo.androidlibrary.discover2.detail.resource;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;
import com.edmodo.androidlibrary.util.ViewUtil;

/**
 * Weblink resource detail holder for resource detail page UI.
 */
class WebLinkDetailHeaderViewHolder extends RecyclerView.ViewHolder {
    private DiscoverResourceViewHolderListener mViewHolderListener;
    private ResourceThumbnailViewHolder mThumbnailViewHolder;
    private ResourceDescriptionViewHolder mDescriptionViewHolder;
    private ResourceSourceViewHolder mSourceViewHolder;
    private ResourceTypeViewHolder mTypeViewHolder;
    private ResourceCategoryViewHolder mCategoryViewHolder;

    public static WebLinkDetailHeaderViewHolder create(ViewGroup parent, DiscoverResourceViewHolderListener viewHolderListener) {
        return new WebLinkDetailHeaderViewHolder(ViewUtil.inflateView(R.layout.list_item_discover_weblink_detail_header, parent),
                viewHolderListener);
    }

    private WebLinkDetailHeaderViewHolder(View itemView, DiscoverResourceViewHolderListener viewHolderListener) {
        super(itemView);

        mViewHolderListener = viewHolderListener;

        initView(itemView);
    }

    private void initView(View view) {
        mThumbnailViewHolder = new ResourceThumbnailViewHolder(view);
        mDescriptionViewHolder = new ResourceDescriptionViewHolder(view);
        mSourceViewHolder = new ResourceSourceViewHolder(view);
        mTypeViewHolder = new ResourceTypeViewHolder(view);
        mCategoryViewHolder = new ResourceCategoryViewHolder(view);
    }

    public void setItem(final DiscoverSingleResource singleResource) {
        // A null resource returns before any section is touched, so a recycled header keeps the
        // previous resource's content.
        if (singleResource == null) {
            return;
        }

        mThumbnailViewHolder.setItem(singleResource.getThumbnailUrl());
        mDescriptionViewHolder.setItem(singleResource);
        // Unlike the video header, the source row here always comes from the resource itself, with
        // no fixed shared-by fallback; a null creator passes a null avatar URL and a null name.
        mSourceViewHolder.setItem(singleResource);
        mTypeViewHolder.setItem(R.drawable.ic_svg_link, R.string.website);
        mCategoryViewHolder.setItem(singleResource);
    }
}
