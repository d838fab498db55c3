/*
 * Adapts SectionCardAdapter for stream cards. The collection view type gets the stream collection
 * holder, and every other view type is built by the superclass and then restyled.
 * checkViewHolderSize and the collection branch both apply the vertical card width from
 * CardWidthHelper to the item view.
 */
package com.edmodo.androidlibrary.discover2.card;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard;

/**
 * The Adapter defined for the stream card
 */
public class DiscoverStreamCardAdapter extends SectionCardAdapter<IDiscoverCard> {

    public DiscoverStreamCardAdapter(OnClickCardListener onClickCardListener) {
        super(onClickCardListener);
    }

    @Override
    protected void checkViewHolderSize(RecyclerView.ViewHolder viewHolder) {
        // Apply the vertical card width defined in CardWidthHelper to the item view.
        CardWidthHelper.setVerticalCardWidth(viewHolder.itemView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // 2007 is the collection card view type.
        if (viewType == 2007) {
            viewHolder = CollectionStreamCardViewHolder.create(parent, mOnClickCardListener);

            // The stream collection holder shows its action label on this call whatever flag is
            // passed.
            if (viewHolder instanceof ICollectionCardViewHolder) {
                ((ICollectionCardViewHolder) viewHolder).setActionBtnVisible(true);
            }

            // The width is set right after creation, the same way checkViewHolderSize does it.
            CardWidthHelper.setVerticalCardWidth(viewHolder.itemView);
        } else {
            viewHolder = super.onCreateItemViewHolder(parent, viewType);
            // Superclass holders that are single-resource cards get their action label shown,
            // their more button hidden and a full-corner gray background. Holders of other types
            // are returned unchanged.
            if (viewHolder instanceof ISingleResourceCardViewHolder) {
                ISingleResourceCardViewHolder itemHolder = (ISingleResourceCardViewHolder) viewHolder;
                itemHolder.setActionBtnVisible(true);
                itemHolder.setMoreBtnVisible(false);
                itemHolder.setCardBackground(R.drawable.bg_full_corner_gray3);
            }
        }

        return viewHolder;
    }
}
