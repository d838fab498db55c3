/*
 * Builds the header of a video detail list from four sub-holders that share one inflated header
 * layout, each finding its own views inside it. setItem gives the same resource to the description
 * and category parts and chooses the attribution for the source part. It gives the type part a
 * fixed video icon and label. Instances come only from create, which inflates the header layout
 * for the parent.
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
 * Describe:Video detail header view holder
 * <p>
 */
public class VideoDetailHeaderViewHolder extends RecyclerView.ViewHolder {

    private ResourceDescriptionViewHolder mDescriptionViewHolder;
    private ResourceSourceViewHolder mSourceViewHolder;
    private ResourceTypeViewHolder mTypeViewHolder;
    private ResourceCategoryViewHolder mCategoryViewHolder;

    public static VideoDetailHeaderViewHolder create(ViewGroup parent,
                                                     DiscoverResourceViewHolderListener listener) {
        return new VideoDetailHeaderViewHolder(
                ViewUtil.inflateView(R.layout.list_item_discover_video_detail_header, parent),
                listener);
    }

    private VideoDetailHeaderViewHolder(View itemView,
                                        DiscoverResourceViewHolderListener listener) {
        super(itemView);

        initView(itemView);
    }

    /**
     * Each sub-holder wraps the same itemView, so none of them is a separate list row; they only
     * look up views within this header.
     */
    private void initView(View itemView) {
        mDescriptionViewHolder = new ResourceDescriptionViewHolder(itemView);
        mSourceViewHolder = new ResourceSourceViewHolder(itemView);
        mTypeViewHolder = new ResourceTypeViewHolder(itemView);
        mCategoryViewHolder = new ResourceCategoryViewHolder(itemView);
    }

    public void setItem(DiscoverSingleResource resource) {
        if (resource == null) {
            return;
        }

        mDescriptionViewHolder.setItem(resource);

        // Recommendation resources and resources with no creator get the generic shared-by
        // attribution. The literal comes first in the comparison, so a null source falls through
        // to the creator check.
        if ("RECOMMENDATION".equals(resource.getSource()) ||
            resource.getCreator() == null) {
            mSourceViewHolder.setItem(R.string.shared_by,
                    R.drawable.ic_svg_collection_black,
                    R.string.teachers_on_edmodo);
        } else {
            mSourceViewHolder.setItem(resource);
        }

        // The type row is the same for every video header: a file icon with the video label.
        mTypeViewHolder.setItem(R.drawable.ic_svg_file, R.string.video);

        mCategoryViewHolder.setItem(resource);
    }
}
