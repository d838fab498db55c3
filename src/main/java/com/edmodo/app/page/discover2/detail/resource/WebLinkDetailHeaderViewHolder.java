/*
 * Builds the header of a web-link detail list from five sub-holders that share one inflated
 * layout: thumbnail, description, source, type and category. setItem passes the resource's
 * thumbnail URL to the thumbnail part and the whole resource to the others. The type is fixed to a
 * link icon and a website label. The class is package-private, and instances are made only through
 * create.
 */
package com.edmodo.app.page.discover2.detail.resource;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;
import com.edmodo.app.util.ViewUtil;

/**
 * <p>
 * Describe:Website detail header view holder
 * <p>
 */
class WebLinkDetailHeaderViewHolder extends RecyclerView.ViewHolder {

    private DiscoverResourceViewHolderListener mViewHolderListener;

    private ResourceThumbnailViewHolder mThumbnailViewHolder;
    private ResourceDescriptionViewHolder mDescriptionViewHolder;
    private ResourceSourceViewHolder mSourceViewHolder;
    private ResourceTypeViewHolder mTypeViewHolder;
    private ResourceCategoryViewHolder mCategoryViewHolder;

    public static WebLinkDetailHeaderViewHolder create(ViewGroup parent,
                                                       DiscoverResourceViewHolderListener listener) {
        return new WebLinkDetailHeaderViewHolder(
                ViewUtil.inflateView(R.layout.list_item_discover_weblink_detail_header,
                        parent),
                listener);
    }

    private WebLinkDetailHeaderViewHolder(View itemView,
                                          DiscoverResourceViewHolderListener listener) {
        super(itemView);

        mViewHolderListener = listener;

        initView(itemView);
    }

    /**
     * All sub-holders wrap the same itemView, so the header layout must contain every view id that
     * each of them looks up.
     */
    private void initView(View itemView) {
        mThumbnailViewHolder = new ResourceThumbnailViewHolder(itemView);
        mDescriptionViewHolder = new ResourceDescriptionViewHolder(itemView);
        mSourceViewHolder = new ResourceSourceViewHolder(itemView);
        mTypeViewHolder = new ResourceTypeViewHolder(itemView);
        mCategoryViewHolder = new ResourceCategoryViewHolder(itemView);
    }

    public void setItem(DiscoverSingleResource resource) {
        if (resource == null) {
            return;
        }

        // The thumbnail part handles a null or empty URL itself by showing a placeholder and a
        // no-image message.
        mThumbnailViewHolder.setItem(resource.getThumbnailUrl());

        mDescriptionViewHolder.setItem(resource);

        // Unlike the video header, the source part always gets the whole resource with no check on
        // its source. The part's own missing-creator branch supplies the shared-by attribution.
        mSourceViewHolder.setItem(resource);

        // The type row is the same for every web-link header: a link icon with the website label.
        mTypeViewHolder.setItem(R.drawable.ic_svg_link, R.string.website);

        mCategoryViewHolder.setItem(resource);
    }
}
