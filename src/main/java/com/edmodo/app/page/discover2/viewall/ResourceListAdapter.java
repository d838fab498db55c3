/*
 * A list adapter for discover resource cards that keeps the shared section card behaviour and
 * changes only how each card view is sized.
 */
package com.edmodo.app.page.discover2.viewall;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.page.discover2.card.CardWidthHelper;
import com.edmodo.app.page.discover2.card.OnClickCardListener;
import com.edmodo.app.page.discover2.card.SectionCardAdapter;

public class ResourceListAdapter extends SectionCardAdapter<DiscoverSingleResource> {

    public ResourceListAdapter(OnClickCardListener listener) {
        // Passes RecyclerView.NO_POSITION as the first argument of the base constructor and
        // forwards the card click listener unchanged.
        super(RecyclerView.NO_POSITION, listener);
    }

    @Override
    protected void checkViewHolderSize(RecyclerView.ViewHolder holder) {
        // Runs on each holder the base class checks, handing the holder's root view to
        // CardWidthHelper's vertical-width routine.
        CardWidthHelper.setVerticalCardWidth(holder.itemView);
    }

}
