package com.edmodo.app.page.stream.views;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.discover2.IDiscoverCard;
import com.edmodo.app.page.discover2.card.DiscoverStreamCardAdapter;
import com.edmodo.app.page.discover2.card.OnClickCardListener;

import java.util.Collections;

/**
 * Reuses a Discover card adapter to create and bind one card outside a RecyclerView by holding a
 * one-item list.
 */
public class DiscoverStreamCardViewHolderWrapper {

    private DiscoverStreamCardAdapter mDiscoverStreamCardAdapter;

    public DiscoverStreamCardViewHolderWrapper(OnClickCardListener discoverStreamCardAdapterOnClickCardListener ) {
        mDiscoverStreamCardAdapter = new DiscoverStreamCardAdapter(discoverStreamCardAdapterOnClickCardListener);
    }

    /**
     * To get the view holder of Discover Card
     * @param parent matches to one of the RecyclerView's parameters
     * @param iDiscoverCard used to set item to visible for ViewHolder
     */
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, IDiscoverCard iDiscoverCard) {

        // The list is replaced each call, so bind the returned holder before requesting another
        // one.
        mDiscoverStreamCardAdapter.setList(Collections.singletonList(iDiscoverCard));
        int viewType = mDiscoverStreamCardAdapter.getItemViewType(0);

        return mDiscoverStreamCardAdapter.onCreateViewHolder(parent, viewType);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        // Binds position 0 of the list set by the latest getViewHolder call.
        if(mDiscoverStreamCardAdapter.getItemCount() > 0) {
            mDiscoverStreamCardAdapter.onBindViewHolder(holder, 0);
        }
    }
}
