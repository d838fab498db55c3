/*
 * Adapter for the video messages inside one discover category. Every row is a
 * NexxGenNewsVideoViewHolder, and its width is set through setItemViewWidth with factor 0.8. All
 * rows share one publisher, which the owning category holder sets through setPublisher.
 */
package com.edmodo.app.page.discover.nexxgen;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.discover.DiscoverResource;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.page.discover.BaseCategoryAdapter;
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;

class NexxGenNewsVideoCategoryAdapter extends BaseCategoryAdapter<Message> {

    /**
     * While this is null, bound rows keep their previous content, because the row's setItem
     * rejects a null publisher.
     */
    private DiscoverResource.Publisher mPublisher;

    NexxGenNewsVideoCategoryAdapter(DiscoverResourceViewHolderListener listener) {
        super(listener);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = NexxGenNewsVideoViewHolder.create(parent, mViewHolderListener);
        // The width factor is applied once, when the holder is created, so recycled holders keep
        // it.
        setItemViewWidth(viewHolder.itemView, 0.8f);
        return viewHolder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Message item = getItem(position);
        ((NexxGenNewsVideoViewHolder) holder).setItem(mPublisher, item);
    }

    public void setPublisher(DiscoverResource.Publisher publisher) {
        mPublisher = publisher;
    }
}
