/*
 * Builds and binds the rows of a file resource detail list. TYPE_HEADER_DETAIL gets a
 * FileDetailHeaderViewHolder, and other types fall back to BaseDetailAdapter. Binding passes a
 * DiscoverSingleResource item to that header.
 */
package com.edmodo.app.page.discover2.detail.resource;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;

public class FileDetailAdapter extends BaseDetailAdapter {

    /**
     * Stored as given and passed to each file header holder this adapter creates.
     */
    private DiscoverResourceViewHolderListener mViewHolderListener;

    public FileDetailAdapter(DiscoverResourceViewHolderListener viewHolderListener) {
        mViewHolderListener = viewHolderListener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER_DETAIL:
                return FileDetailHeaderViewHolder.create(parent, mViewHolderListener);
            default:
                return super.onCreateItemViewHolder(parent, viewType);
        }
    }

    /**
     * Binding happens only when the item is a DiscoverSingleResource and the holder is a
     * FileDetailHeaderViewHolder. Other pairings, such as a flag banner row, are skipped.
     */
    @Override
    protected void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Object item = getRealItem(position);
        if (item instanceof DiscoverSingleResource) {
            DiscoverSingleResource data = (DiscoverSingleResource) item;
            if (viewHolder instanceof FileDetailHeaderViewHolder) {
                ((FileDetailHeaderViewHolder) viewHolder).setItem(data);
            }
        }
    }
}
