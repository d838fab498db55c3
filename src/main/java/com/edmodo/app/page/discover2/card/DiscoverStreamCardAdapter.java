/*
 * Adapts discover cards for a vertical stream. Each holder is built through SectionCardAdapter,
 * except view type 2007, which gets a stream collection card. Every holder is stretched to full
 * width with spacing margins, and single-resource holders are set up once at creation with the
 * action button on, the more button hidden and a gray rounded background.
 */
package com.edmodo.app.page.discover2.card;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.discover2.IDiscoverCard;

public class DiscoverStreamCardAdapter extends SectionCardAdapter<IDiscoverCard> {

    public DiscoverStreamCardAdapter(OnClickCardListener onClickCardListener) {
        super(-1, onClickCardListener);
    }

    @Override
    protected void checkViewHolderSize(RecyclerView.ViewHolder holder) {
        // Replaces the parent's sizing so each holder spans the list width instead of taking a
        // ratio-based width.
        CardWidthHelper.setVerticalCardWidth(holder.itemView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 2007) {
            viewHolder = CollectionStreamCardViewHolder.create(parent, mOnClickCardListener);
            if (viewHolder instanceof ICollectionCardViewHolder) {
                ((ICollectionCardViewHolder) viewHolder).setActionBtnVisible(true);
            }
            CardWidthHelper.setVerticalCardWidth(viewHolder.itemView);
        } else {
            viewHolder = super.onCreateItemViewHolder(parent, viewType);
            if (viewHolder instanceof ISingleResourceCardViewHolder) {
                ISingleResourceCardViewHolder singleResourceViewHolder =
                        (ISingleResourceCardViewHolder) viewHolder;
                // This has to happen at creation, before the first bind, because
                // AppAndGameCardViewHolder reads the flag only inside setItem.
                singleResourceViewHolder.setActionBtnVisible(true);
                singleResourceViewHolder.setMoreBtnVisible(false);
                singleResourceViewHolder.setCardBackground(
                        com.edmodo.androidlibrary.R.drawable.bg_full_corner_gray3);
            }
        }

        return viewHolder;
    }

}
