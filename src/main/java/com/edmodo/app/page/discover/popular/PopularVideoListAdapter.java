/*
 * Lists popular videos on a detail screen, building on BaseDetailAdapter. onCreateItemViewHolder
 * maps view type 2003 to a video header, 2002 to a flag-reason banner, and every other type to a
 * full-width PopularVideoViewHolder with spacing margins. onBindItemViewHolder takes the item from
 * getRealItem and binds it only when it is a DiscoverSingleResource and the holder is a header or
 * a video card. The listener given to the constructor is shared by every header and video holder.
 */
package com.edmodo.app.page.discover.popular;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;
import com.edmodo.app.page.discover2.detail.resource.BaseDetailAdapter;
import com.edmodo.app.page.discover2.detail.resource.VideoDetailHeaderViewHolder;
import com.edmodo.app.page.discover2.detail.resource.flag.FlagReasonBannerViewHolder;

public class PopularVideoListAdapter extends BaseDetailAdapter {

    /**
     * Passed unchanged to every header and video holder this adapter creates.
     */
    private DiscoverResourceViewHolderListener mViewHolderListener;

    public PopularVideoListAdapter(DiscoverResourceViewHolderListener listener) {
        mViewHolderListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The type values are literals, so they must match the values the adapter reports for
        // header and banner rows. Any other value, for example 0, yields a video card.
        switch (viewType) {
            case 2003:
                return VideoDetailHeaderViewHolder.create(parent, mViewHolderListener);
            case 2002:
                // The banner gets no listener here, and onBindItemViewHolder never passes it data.
                return FlagReasonBannerViewHolder.create(parent);
            default:
                RecyclerView.ViewHolder viewHolder =
                        PopularVideoViewHolder.create(parent, mViewHolderListener);
                // Unlike the category rows, which use a fraction of the width, these cards are
                // stretched to the parent's width.
                setItemViewSize(viewHolder.itemView);
                return viewHolder;
        }
    }

    /**
     * Add margins to view holder.
     *
     * @param itemView the top view of the view holder.
     */
    private void setItemViewSize(View itemView) {
        // The inflated view must already carry layout params, because width is written to them
        // without a null check.
        ViewGroup.LayoutParams params = itemView.getLayoutParams();

        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Margins are applied only when the params are RecyclerView's. Any other params get the
        // full width but keep their margins.
        if (params instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams marginParams = (RecyclerView.LayoutParams) params;

            int margin20 = Edmodo.getDimensionPixelSize(R.dimen.guide_spacing_20);
            int margin10 = Edmodo.getDimensionPixelSize(R.dimen.guide_spacing_10);
            // setMargins writes left, top, right and bottom. Setting start and end next keeps the
            // 20 spacing on both sides whichever way the layout runs. Top and bottom use the 10
            // spacing.
            marginParams.setMargins(margin20, margin10, margin20, margin10);

            // Set MarginStart and MarginEnd as well.
            marginParams.setMarginStart(margin20);
            marginParams.setMarginEnd(margin20);
        }
        // Reassigning the params makes the view pick up the changed width and margins.
        itemView.setLayoutParams(params);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // getRealItem, not the raw position, supplies the data. Items that are not resources are
        // skipped, and their holders stay as created.
        Object realItem = getRealItem(position);

        if (realItem instanceof DiscoverSingleResource) {
            DiscoverSingleResource singleResource = (DiscoverSingleResource) realItem;
            if (viewHolder instanceof VideoDetailHeaderViewHolder) {
                VideoDetailHeaderViewHolder videoViewHolder = (VideoDetailHeaderViewHolder)
                        viewHolder;
                videoViewHolder.setItem(singleResource);
            } else if (viewHolder instanceof PopularVideoViewHolder) {
                PopularVideoViewHolder videoViewHolder = (PopularVideoViewHolder) viewHolder;
                videoViewHolder.setItem(singleResource);
            }
        }
    }
}
