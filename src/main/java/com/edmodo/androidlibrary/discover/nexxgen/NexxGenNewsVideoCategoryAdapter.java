/*
 * Adapter for the video cards inside one NexxGen category row. Each item is a
 * NexxGenNewsVideoViewHolder built with the inherited mViewHolderListener. One publisher is shared
 * by every card, so setPublisher must be called before items bind.
 */
package com.edmodo.androidlibrary.discover.nexxgen;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.discover.DiscoverResource;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.discover.BaseCategoryAdapter;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;

class NexxGenNewsVideoCategoryAdapter extends BaseCategoryAdapter<Message> {
    /**
     * Shared by every bound card. It stays null until setPublisher, and
     * NexxGenNewsVideoViewHolder.setItem returns early on a null publisher, which leaves cards
     * unbound.
     */
    private DiscoverResource.Publisher mPublisher;

    NexxGenNewsVideoCategoryAdapter(DiscoverResourceViewHolderListener listener) {
        super(listener);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = NexxGenNewsVideoViewHolder.create(parent, mViewHolderListener);
        // Each card gets a width factor of 0.8 through setItemViewWidth.
        setItemViewWidth(viewHolder.itemView, 0.8f);
        return viewHolder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Message message = getItem(position);
        ((NexxGenNewsVideoViewHolder) holder).setItem(mPublisher, message);
    }

    /**
     * This only stores the value. Cards that are already bound are not refreshed until the adapter
     * rebinds them.
     */
    public void setPublisher(DiscoverResource.Publisher publisher) {
        mPublisher = publisher;
    }

}
