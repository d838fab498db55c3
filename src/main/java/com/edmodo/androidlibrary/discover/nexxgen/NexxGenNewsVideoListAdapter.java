/*
 * Adapter for a full list of NexxGen videos. Each row is a NexxGenNewsVideoListViewHolder, and
 * every row gets the same listener given at construction.
 */
package com.edmodo.androidlibrary.discover.nexxgen;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class NexxGenNewsVideoListAdapter extends BaseRecyclerAdapter<Message> {

    private NexxGenNewsVideoListViewHolder.ViewHolderListener mViewHolderListener;

    public NexxGenNewsVideoListAdapter(
            NexxGenNewsVideoListViewHolder.ViewHolderListener viewHolderListener) {
        mViewHolderListener = viewHolderListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The listener is passed to each created row, so row clicks and saves reach the same
        // handler.
        return NexxGenNewsVideoListViewHolder.create(parent, mViewHolderListener);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Message message = getItem(position);
        ((NexxGenNewsVideoListViewHolder) holder).setItem(message);
    }
}
