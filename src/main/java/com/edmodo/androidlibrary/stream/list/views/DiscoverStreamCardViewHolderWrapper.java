/*
 * Lets a single IDiscoverCard be drawn outside a RecyclerView by driving a
 * DiscoverStreamCardAdapter by hand. getViewHolder loads the card as the adapter's only item and
 * creates a holder for that item's view type, and onBindViewHolder later binds position 0 into the
 * holder. Both calls share the adapter's list, so getViewHolder must run before onBindViewHolder.
 */
package com.edmodo.androidlibrary.stream.list.views;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.discover2.IDiscoverCard;
import com.edmodo.androidlibrary.discover2.card.DiscoverStreamCardAdapter;
import com.edmodo.androidlibrary.discover2.card.OnClickCardListener;

import java.util.Collections;

/**
 * The wrapper class of DiscoverStreamCardAdapter so that we can set a IDiscoverCard item to a BaseMessageViewHolder's sub view holder
 */
public class DiscoverStreamCardViewHolderWrapper {

    private DiscoverStreamCardAdapter mDiscoverStreamCardAdapter;

    public DiscoverStreamCardViewHolderWrapper(OnClickCardListener listener) {
        mDiscoverStreamCardAdapter = new DiscoverStreamCardAdapter(listener);
    }

    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, IDiscoverCard card) {
        // Replacing the list with this one card makes position 0 the card, which both
        // getItemViewType here and the later bind rely on.
        mDiscoverStreamCardAdapter.setList(Collections.singletonList(card));
        int viewType = mDiscoverStreamCardAdapter.getItemViewType(0);
        return mDiscoverStreamCardAdapter.onCreateViewHolder(parent, viewType);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder) {
        if (mDiscoverStreamCardAdapter.getItemCount() > 0) {
            mDiscoverStreamCardAdapter.onBindViewHolder(viewHolder, 0);
        }
    }
}
