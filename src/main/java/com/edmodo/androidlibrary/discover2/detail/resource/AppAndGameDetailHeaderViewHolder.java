/*
 * Header row for an app or game resource. It splits one inflated layout among five smaller
 * holders: thumbnail, description, source, type and category. setItem hands each of them the
 * resource, or a part of it, and picks the type icon and label from the content type.
 */
package com.edmodo.androidlibrary.discover2.detail.resource;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;
import com.edmodo.androidlibrary.util.ViewUtil;

class AppAndGameDetailHeaderViewHolder extends RecyclerView.ViewHolder {

    private DiscoverResourceViewHolderListener mViewHolderListener;

    private ResourceThumbnailViewHolder mThumbnailViewHolder;
    private ResourceDescriptionViewHolder mDescriptionViewHolder;
    private ResourceSourceViewHolder mSourceViewHolder;
    private ResourceTypeViewHolder mTypeViewHolder;
    private ResourceCategoryViewHolder mCategoryViewHolder;

    static AppAndGameDetailHeaderViewHolder create(ViewGroup parent, DiscoverResourceViewHolderListener viewHolderListener) {
        return new AppAndGameDetailHeaderViewHolder(ViewUtil.inflateView(R.layout.list_item_discover_app_and_game_detail_header, parent), viewHolderListener);
    }

    private AppAndGameDetailHeaderViewHolder(View view, DiscoverResourceViewHolderListener viewHolderListener) {
        super(view);
        mViewHolderListener = viewHolderListener;
        initView(view);
    }

    /**
     * Each sub-holder gets the same root view and finds its own children inside it, so the
     * inflated layout must contain the ids that all five expect.
     */
    private void initView(View view) {
        mThumbnailViewHolder = new ResourceThumbnailViewHolder(view);
        mDescriptionViewHolder = new ResourceDescriptionViewHolder(view);
        mSourceViewHolder = new ResourceSourceViewHolder(view);
        mTypeViewHolder = new ResourceTypeViewHolder(view);
        mCategoryViewHolder = new ResourceCategoryViewHolder(view);
    }

    public void setItem(DiscoverSingleResource discoverSingleResource) {
        // A null resource returns before any sub-holder is updated.
        if (discoverSingleResource == null) {
            return;
        }
        mThumbnailViewHolder.setItem(discoverSingleResource.getThumbnailUrl());
        mDescriptionViewHolder.setItem(discoverSingleResource);
        mSourceViewHolder.setItem(discoverSingleResource);
        // The comparison ignores case, so "App" and "GAME" also match. For any other content type,
        // mTypeViewHolder.setItem is not called during this bind.
        if ("app".equalsIgnoreCase(discoverSingleResource.getContentType())) {
            mTypeViewHolder.setItem(R.drawable.ic_svg_app, R.string.app);
        } else if ("game".equalsIgnoreCase(discoverSingleResource.getContentType())) {
            mTypeViewHolder.setItem(R.drawable.svg_ic_rocket_active, R.string.game);
        }
        mCategoryViewHolder.setItem(discoverSingleResource);
    }

}
