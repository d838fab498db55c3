/*
 * Adapter for a full list of popular videos, built on BaseDetailAdapter. Creation maps view type
 * 2003 to a VideoDetailHeaderViewHolder, 2002 to a FlagReasonBannerViewHolder and every other type
 * to a full-width PopularVideoViewHolder. Binding then fills the header and the video rows from
 * the DiscoverSingleResource at the real position.
 */
package com.edmodo.androidlibrary.discover.popular;

import com.edmodo.androidlibrary.util.ModelBridge;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;
import com.edmodo.androidlibrary.discover2.detail.resource.BaseDetailAdapter;
import com.edmodo.androidlibrary.discover2.detail.resource.VideoDetailHeaderViewHolder;
import com.edmodo.androidlibrary.discover2.detail.resource.flag.FlagReasonBannerViewHolder;

public class PopularVideoListAdapter extends BaseDetailAdapter<DiscoverSingleResource> {

    private DiscoverResourceViewHolderListener mViewHolderListener;

    public PopularVideoListAdapter(DiscoverResourceViewHolderListener listener) {
        mViewHolderListener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh;
        switch (viewType) {
            case 2003:
                vh = VideoDetailHeaderViewHolder.create(viewGroup, mViewHolderListener);
                break;
            case 2002:
                vh = FlagReasonBannerViewHolder.create(viewGroup);
                break;
            default:
                vh = PopularVideoViewHolder.create(viewGroup, mViewHolderListener);
                // Only the video rows are resized. The header and the banner keep the layout
                // params from their own inflation.
                setItemViewSize(vh.itemView);
        }
        return vh;
    }

    /**
     * Stretches the row to the parent's width. When the params are RecyclerView params, it also
     * adds guide_spacing_20 on both sides and guide_spacing_10 above and below.
     */
    private void setItemViewSize(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (lp instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams recyclerLP = (RecyclerView.LayoutParams) lp;
            int sideMargin = BaseEdmodoContext.getDimensionPixelSize(R.dimen.guide_spacing_20);
            int bottomMargin = BaseEdmodoContext.getDimensionPixelSize(R.dimen.guide_spacing_10);
            recyclerLP.setMargins(sideMargin, bottomMargin, sideMargin, bottomMargin);
            // Start and end margins are set as well as left and right, so the side spacing holds
            // under right-to-left layouts.
            recyclerLP.setMarginStart(sideMargin);
            recyclerLP.setMarginEnd(sideMargin);
        }
        // Assigning the params back makes the view take the changed width and margins.
        view.setLayoutParams(lp);
    }

    @Override
    protected void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int realPosition) {
        Object item = getRealItem(realPosition);
        // A position whose item is null or not a DiscoverSingleResource is left unbound.
        if (!(item instanceof DiscoverSingleResource)) {
            return;
        }
        DiscoverSingleResource data = (DiscoverSingleResource) item;
        // The header takes the library's own DiscoverSingleResource class, so the app model is
        // first converted through ModelBridge. Banner holders receive nothing here.
        if (viewHolder instanceof VideoDetailHeaderViewHolder) {
            ((VideoDetailHeaderViewHolder) viewHolder).setItem(ModelBridge.convert(data, com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource.class));
        } else if (viewHolder instanceof PopularVideoViewHolder) {
            ((PopularVideoViewHolder) viewHolder).setItem(data);
        }
    }
}
