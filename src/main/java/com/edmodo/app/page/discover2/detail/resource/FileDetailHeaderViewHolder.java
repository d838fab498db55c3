/*
 * Fills the detail header for a file resource. It combines a large thumbnail with a horizontal
 * strip of preview images, plus the description, source, type and category sections. Tapping a
 * preview image replaces the large thumbnail with that image's URL, so the two sub-holders are
 * linked through the callback set up in initView. The type label is built from the resource's file
 * category.
 */
package com.edmodo.app.page.discover2.detail.resource;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;
import com.edmodo.app.util.ViewUtil;

public class FileDetailHeaderViewHolder extends RecyclerView.ViewHolder {

    private ResourceThumbnailViewHolder mThumbnailViewHolder;
    private ResourcePreviewThumbnailListViewHolder mPreviewThumbnailListViewHolder;
    private ResourceDescriptionViewHolder mDescriptionViewHolder;
    private ResourceSourceViewHolder mSourceViewHolder;
    private ResourceTypeViewHolder mTypeViewHolder;
    private ResourceCategoryViewHolder mCategoryViewHolder;
    private DiscoverResourceViewHolderListener mViewHolderListener;

    public static FileDetailHeaderViewHolder create(@NonNull ViewGroup parent, @NonNull DiscoverResourceViewHolderListener listener) {
        View view = ViewUtil.inflateView(R.layout.list_item_discover_file_detail_header, parent);
        return new FileDetailHeaderViewHolder(view, listener);
    }

    private FileDetailHeaderViewHolder(@NonNull View itemView, @NonNull DiscoverResourceViewHolderListener listener) {
        super(itemView);
        mViewHolderListener = listener;
        initView(itemView);
    }

    private void initView(View rootView) {
        mThumbnailViewHolder = new ResourceThumbnailViewHolder(rootView);
        // The click callback writes into mThumbnailViewHolder when a preview is tapped. A null
        // ImageUrl leaves the large thumbnail as it is.
        mPreviewThumbnailListViewHolder = new ResourcePreviewThumbnailListViewHolder(rootView, url -> {
            if (url != null) {
                mThumbnailViewHolder.setItem(url.getUrl());
            }
        });
        mDescriptionViewHolder = new ResourceDescriptionViewHolder(rootView);
        mSourceViewHolder = new ResourceSourceViewHolder(rootView);
        mTypeViewHolder = new ResourceTypeViewHolder(rootView);
        mCategoryViewHolder = new ResourceCategoryViewHolder(rootView);
    }

    public void setItem(DiscoverSingleResource data) {
        if (data == null) return;

        // On every bind the large thumbnail is reset to the resource's own thumbnail URL, so a
        // preview picked before the row was rebound is not kept.
        mThumbnailViewHolder.setItem(data.getThumbnailUrl());
        mPreviewThumbnailListViewHolder.setItem(data.getImageUrls());
        mDescriptionViewHolder.setItem(data);
        mSourceViewHolder.setItem(data);

        // Every file resource uses the same file icon. Only the label text varies with the
        // category.
        mTypeViewHolder.setItem(R.drawable.ic_svg_file, getFileType(data));

        mCategoryViewHolder.setItem(data);
    }

    /**
     * An exact, case-sensitive "file" gives the plain file string. Any other category is prefixed
     * with a dot and a space. For example, "pdf" gives ".pdf " followed by the file string, and
     * "FILE" gives ".FILE " followed by it.
     */
    private String getFileType(DiscoverSingleResource data) {
        String fileCategory = data.getFileCategory();
        if ("file".equals(fileCategory)) {
            return Edmodo.getStringById(R.string.file);
        } else {
            return "." + fileCategory + " " + Edmodo.getStringById(R.string.file);
        }
    }
}
