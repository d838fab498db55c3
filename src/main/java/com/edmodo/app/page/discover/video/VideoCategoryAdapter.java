/*
 * Shows the videos inside a video category, choosing a card from each resource's source.
 * getItemViewType keeps the base type for rows other than TYPE_NORMAL and refines resource rows to
 * TYPE_SPOTLIGHT or TYPE_UNKNOW. onCreateItemViewHolder turns the spotlight type into a
 * VideoViewHolder at 0.8 width and any other type into an UnknownTypeViewHolder.
 * onBindItemViewHolder binds only VideoViewHolder instances.
 */
package com.edmodo.app.page.discover.video;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.page.common.view.UnknownTypeViewHolder;
import com.edmodo.app.page.discover.BaseCategoryAdapter;
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;

/**
 * Adapter for {@link VideoCategoryViewHolder}.
 */
class VideoCategoryAdapter extends BaseCategoryAdapter<DiscoverSingleResource> {

    /**
     * These values must stay distinct from the base adapter's own view types, or refined rows
     * would be mistaken for base rows.
     */
    private static final int TYPE_SPOTLIGHT = 2002;
    private static final int TYPE_UNKNOW = 2405;

    VideoCategoryAdapter(DiscoverResourceViewHolderListener listener) {
        super(listener);
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        // For resource items, refine the type from the source.
        if (type == TYPE_NORMAL) {
            // A resource whose source is exactly "SPOTLIGHT" gets 2002. A null resource, a null
            // source, or any other string, even "spotlight" in lower case, gets 2405.
            DiscoverSingleResource data = getItem(position);
            if (data != null && data.getSource() != null) {
                switch (data.getSource()) {
                    case "SPOTLIGHT":
                        return TYPE_SPOTLIGHT;
                    default:
                        return TYPE_UNKNOW;
                }
            } else {
                return TYPE_UNKNOW;
            }
        }
        return type;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_SPOTLIGHT: {
                RecyclerView.ViewHolder viewHolder = VideoViewHolder.create(parent, mViewHolderListener);
                // Spotlight cards take 0.8 of the width, a little narrower than the 0.9 used for
                // popular-video cards.
                setItemViewWidth(viewHolder.itemView, .8f);
                return viewHolder;
            }
            // TYPE_UNKOWN is the fall-back.
            case TYPE_UNKNOW:
            default:
                return new UnknownTypeViewHolder(parent);
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DiscoverSingleResource singleResource = getItem(position);

        // UnknownTypeViewHolder rows receive no data.
        if (viewHolder instanceof VideoViewHolder) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
            videoViewHolder.setItem(singleResource);
        }
    }
}
