/*
 * Adapter for a list of video messages. It creates a NexxGenNewsVideoListViewHolder for each row
 * and gives each one the listener passed at construction. Binding passes the message at the
 * position to the holder.
 */
package com.edmodo.app.page.discover.nexxgen;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class NexxGenNewsVideoListAdapter extends BaseRecyclerAdapter<Message> {

    private NexxGenNewsVideoListViewHolder.ViewHolderListener mViewHolderListener;

    public NexxGenNewsVideoListAdapter(NexxGenNewsVideoListViewHolder.ViewHolderListener viewHolderListener) {
        mViewHolderListener = viewHolderListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return NexxGenNewsVideoListViewHolder.create(parent, mViewHolderListener);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null item is ignored by setItem, so the row keeps its previous content.
        Message item = getItem(position);
        ((NexxGenNewsVideoListViewHolder) holder).setItem(item);
    }
}
