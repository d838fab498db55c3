/*
 * Builds RewardsActivityItemViewHolder rows from that holder's LAYOUT_ID and binds each position's
 * item into them.
 */
package com.edmodo.androidlibrary.rewards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.rewards.RewardsActivityItem;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class RewardsActivityItemsAdapter extends BaseRecyclerAdapter<RewardsActivityItem> {

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing the parent with attachToRoot false lets the layout params resolve against the
        // RecyclerView while leaving attachment to the RecyclerView itself.
        View itemView = inflater.inflate(RewardsActivityItemViewHolder.LAYOUT_ID, parent, false);
        return new RewardsActivityItemViewHolder(itemView);
    }

    /**
     * The cast relies on onCreateItemViewHolder producing only RewardsActivityItemViewHolder
     * instances.
     */
    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RewardsActivityItemViewHolder) holder).initRewardsActivityItem(getItem(position));
    }
}
