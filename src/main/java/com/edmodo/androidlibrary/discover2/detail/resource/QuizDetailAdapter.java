/*
 * Detail-list adapter for quiz resources, whose items are DiscoverQuizResourceWrapper objects
 * rather than plain resources. It creates QuizDetailHeaderViewHolder for the detail header type
 * and passes other types to BaseDetailAdapter. It binds the wrapper into that header.
 */
package com.edmodo.androidlibrary.discover2.detail.resource;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.discover.DiscoverQuizResourceWrapper;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;

public class QuizDetailAdapter extends BaseDetailAdapter<DiscoverQuizResourceWrapper> {

    private DiscoverResourceViewHolderListener mViewHolderListener;

    public QuizDetailAdapter(DiscoverResourceViewHolderListener viewHolderListener) {
        mViewHolderListener = viewHolderListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Only the detail header is handled here. The flag banner and unknown types are handled by
        // the base class.
        switch (viewType) {
            case BaseDetailAdapter.TYPE_HEADER_DETAIL:
                return QuizDetailHeaderViewHolder.create(parent, mViewHolderListener);
            default:
                return super.onCreateItemViewHolder(parent, viewType);
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int realPosition) {
        // The whole wrapper is bound, not just the resource, because the header also needs the
        // quiz content for its preview.
        Object object = getRealItem(realPosition);
        if (object instanceof DiscoverQuizResourceWrapper) {
            DiscoverQuizResourceWrapper discoverQuizResourceWrapper = (DiscoverQuizResourceWrapper)object;
            if (holder instanceof QuizDetailHeaderViewHolder) {
                ((QuizDetailHeaderViewHolder)holder).setItem(discoverQuizResourceWrapper);
            }
        }
    }
}
