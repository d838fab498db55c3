/*
 * Card adapter for the resource list. It reuses the section card adapter and changes only the card
 * sizing: every holder passed to checkViewHolderSize is given the vertical card width by
 * CardWidthHelper.
 */
package com.edmodo.androidlibrary.discover2.viewall;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.discover2.card.CardWidthHelper;
import com.edmodo.androidlibrary.discover2.card.OnClickCardListener;
import com.edmodo.androidlibrary.discover2.card.SectionCardAdapter;

public class ResourceListAdapter extends SectionCardAdapter<DiscoverSingleResource> {

    public ResourceListAdapter(OnClickCardListener listener) {
        super(listener);
    }

    @Override
    protected void checkViewHolderSize(RecyclerView.ViewHolder holder) {
        // Vertical card
        CardWidthHelper.setVerticalCardWidth(holder.itemView);
    }
}
