/*
 * Header row for a file resource. It builds six sub-holders on one inflated layout and adds a row
 * of preview thumbnails. Tapping a preview swaps the main thumbnail to that image. setItem fills
 * every sub-holder from the resource. The type label is built from the file icon type, for example
 * ".pdf File".
 */
package com.edmodo.androidlibrary.discover2.detail.resource;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;
import com.edmodo.androidlibrary.util.ViewUtil;

public class FileDetailHeaderViewHolder extends RecyclerView.ViewHolder {

    private DiscoverResourceViewHolderListener mViewHolderListener;

    private ResourceThumbnailViewHolder mThumbnailViewHolder;
    private ResourcePreviewThumbnailListViewHolder mPreviewThumbnailListViewHolder;
    private ResourceDescriptionViewHolder mDescriptionViewHolder;
    private ResourceSourceViewHolder mSourceViewHolder;
    private ResourceTypeViewHolder mTypeViewHolder;
    private ResourceCategoryViewHolder mCategoryViewHolder;

    public static FileDetailHeaderViewHolder create(ViewGroup parent, DiscoverResourceViewHolderListener viewHolderListener) {
        return new FileDetailHeaderViewHolder(ViewUtil.inflateView(R.layout.list_item_discover_file_detail_header, parent), viewHolderListener);
    }

    private FileDetailHeaderViewHolder(View view, DiscoverResourceViewHolderListener viewHolderListener) {
        super(view);
        mViewHolderListener = viewHolderListener;
        initView(view);
    }

    private void initView(View view) {
        mThumbnailViewHolder = new ResourceThumbnailViewHolder(view);
        // The callback writes straight into the main thumbnail holder, so mThumbnailViewHolder
        // must be created before this line runs. Null entries are ignored.
        mPreviewThumbnailListViewHolder = new ResourcePreviewThumbnailListViewHolder(view, imageUrl -> {
            if (imageUrl != null) {
                mThumbnailViewHolder.setItem(imageUrl.getUrl());
            }
        });
        mDescriptionViewHolder = new ResourceDescriptionViewHolder(view);
        mSourceViewHolder = new ResourceSourceViewHolder(view);
        mTypeViewHolder = new ResourceTypeViewHolder(view);
        mCategoryViewHolder = new ResourceCategoryViewHolder(view);
    }

    public void setItem(DiscoverSingleResource discoverSingleResource) {
        if (discoverSingleResource == null) {
            return;
        }
        // The main thumbnail is reset to the resource's own thumbnail on each bind, which undoes
        // any preview picked for an earlier item.
        mThumbnailViewHolder.setItem(discoverSingleResource.getThumbnailUrl());
        mPreviewThumbnailListViewHolder.setItem(discoverSingleResource.getImageUrls());
        mDescriptionViewHolder.setItem(discoverSingleResource);
        mSourceViewHolder.setItem(discoverSingleResource);
        mTypeViewHolder.setItem(R.drawable.ic_svg_file, getFileType(discoverSingleResource));
        mCategoryViewHolder.setItem(discoverSingleResource);
    }

    /**
     * The result is built from the file icon type and the localised "file" string. For example,
     * "pdf" gives ".pdf " followed by that string, while the literal "file" gives the plain string
     * with no extension prefix.
     */
    private String getFileType(DiscoverSingleResource discoverSingleResource) {
        String rawType = discoverSingleResource.getFileIconType();
        if ("file".equals(rawType)) {
            return BaseEdmodoContext.getStringById(R.string.file);
        } else {
            return "." + rawType + " " + BaseEdmodoContext.getStringById(R.string.file);
        }
    }
}
