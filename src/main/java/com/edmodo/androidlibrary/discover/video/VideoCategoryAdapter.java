/*
 * Adapter for a row of videos in a category card, choosing each row's type from the resource's
 * source. getItemViewType turns the base type 2001 into TYPE_SPOTLIGHT for a "SPOTLIGHT" source
 * and into TYPE_UNKNOW otherwise. Only TYPE_SPOTLIGHT gets a VideoViewHolder, and binding skips
 * every other holder.
 */
package com.edmodo.androidlibrary.discover.video;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.discover.BaseCategoryAdapter;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder;

class VideoCategoryAdapter extends BaseCategoryAdapter<DiscoverSingleResource> {
    private static final int TYPE_SPOTLIGHT = 2002;
    private static final int TYPE_UNKNOW = 2405;

    VideoCategoryAdapter(DiscoverResourceViewHolderListener listener) {
        super(listener);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        // 2001: single resource type from the base adapter
        if (viewType == 2001) {
            DiscoverSingleResource item = getItem(position);
            // This check must come first, because switching on a null string would throw. A
            // missing item or a missing source yields TYPE_UNKNOW.
            if (item == null || item.getSource() == null) {
                return TYPE_UNKNOW;
            }
            String source = item.getSource();
            // Matching is exact and case-sensitive. "SPOTLIGHT" gives 2002, while "spotlight" or
            // any other value gives 2405.
            switch (source) {
                case "SPOTLIGHT":
                    viewType = TYPE_SPOTLIGHT;
                    break;
                default:
                    viewType = TYPE_UNKNOW;
            }
        }
        return viewType;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_SPOTLIGHT:
                viewHolder = VideoViewHolder.create(parent, mViewHolderListener);
                // The width helper gets a factor of 0.8F here.
                setItemViewWidth(viewHolder.itemView, 0.8F);
                break;
            default:
                // Any other view type, including TYPE_UNKNOW, gets an UnknownTypeViewHolder, which
                // the bind step leaves alone.
                viewHolder = new UnknownTypeViewHolder(parent);
                break;
        }
        return viewHolder;
    }

    @Override
    protected void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        DiscoverSingleResource item = getItem(position);
        if (viewHolder instanceof VideoViewHolder) {
            ((VideoViewHolder) viewHolder).setItem(item);
        }
    }
}
