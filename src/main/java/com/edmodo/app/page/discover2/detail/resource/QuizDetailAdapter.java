/*
 * Builds and binds the rows of a quiz resource detail list. TYPE_HEADER_DETAIL gets a
 * QuizDetailHeaderViewHolder, and other types fall back to BaseDetailAdapter. Binding expects a
 * QuizDetailFragment.Data item rather than a bare resource.
 */
package com.edmodo.app.page.discover2.detail.resource;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;
import com.edmodo.app.page.discover.resource.QuizDetailFragment;

public class QuizDetailAdapter extends BaseDetailAdapter {

    /**
     * Stored as given and passed to each quiz header holder this adapter creates.
     */
    private DiscoverResourceViewHolderListener mViewHolderListener;

    public QuizDetailAdapter(DiscoverResourceViewHolderListener viewHolderListener) {
        mViewHolderListener = viewHolderListener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER_DETAIL:
                return QuizDetailHeaderViewHolder.create(parent, mViewHolderListener);
            default:
                return super.onCreateItemViewHolder(parent, viewType);
        }
    }

    /**
     * Binding happens only when the item is a QuizDetailFragment.Data and the holder is a
     * QuizDetailHeaderViewHolder. A DiscoverSingleResource in this list would not be bound.
     */
    @Override
    protected void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final Object item = getRealItem(position);
        if (item instanceof QuizDetailFragment.Data) {
            QuizDetailFragment.Data data = (QuizDetailFragment.Data) item;
            if (viewHolder instanceof QuizDetailHeaderViewHolder) {
                ((QuizDetailHeaderViewHolder) viewHolder).setItem(data);
            }
        }
    }
}
