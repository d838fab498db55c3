/*
 * Lists discover home sections, one SectionViewHolder per DiscoverHome. Every view type gets the
 * same holder, built with the header and card listeners given at construction, and binding skips
 * rows whose item is null.
 */
package com.edmodo.androidlibrary.discover2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.discover2.DiscoverHome;
import com.edmodo.androidlibrary.discover2.card.OnClickCardListener;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

class DiscoverHomeAdapter extends BaseRecyclerAdapter<DiscoverHome> {

    private SectionViewHolder.OnClickSectionHeaderListener mSectionHeaderListener;
    private OnClickCardListener mCardListener;

    public DiscoverHomeAdapter(SectionViewHolder.OnClickSectionHeaderListener headerListener,
                               OnClickCardListener cardListener) {
        mSectionHeaderListener = headerListener;
        mCardListener = cardListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows use the section layout.
        return SectionViewHolder.create(parent, mSectionHeaderListener, mCardListener);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        DiscoverHome discoverHome = getItem(position);

        if(holder instanceof SectionViewHolder && discoverHome != null) {
            ((SectionViewHolder) holder).setItem(discoverHome);
        }
    }
}
