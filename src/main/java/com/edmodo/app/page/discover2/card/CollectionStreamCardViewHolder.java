/*
 * Shows a collection as a stream card made of a cover and a title, both handled by the shared cell
 * holders over the same item view. The cover holder gets no listener, and the title holder's more
 * button is hidden. Taps on the card send the collection stored by setItem to onItemClick.
 */
package com.edmodo.app.page.discover2.card;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.app.util.ViewUtil;

class CollectionStreamCardViewHolder extends RecyclerView.ViewHolder implements
        ICollectionCardViewHolder {

    private OnClickCardListener mOnClickCardListener;
    private CellThumbnailViewHolder mThumbnailViewHolder;
    private CellTitleViewHolder mTitleViewHolder;

    private DiscoverCollection mDiscoverCollection;

    private CollectionStreamCardViewHolder(View itemView, OnClickCardListener onClickCardListener) {
        super(itemView);
        mOnClickCardListener = onClickCardListener;

        initView(itemView);

    }

    static CollectionStreamCardViewHolder create(ViewGroup parent,
            OnClickCardListener onClickCardListener) {
        View rootView = ViewUtil
                .inflateView(R.layout.discover2_card_stream_collection, parent);
        return new CollectionStreamCardViewHolder(rootView, onClickCardListener);
    }

    private void initView(View itemView) {
        mThumbnailViewHolder = new CellThumbnailViewHolder(itemView);
        // The title holder receives the listener, but setItem below fills it through setTitle
        // because a collection is not a DiscoverSingleResource.
        mTitleViewHolder = new CellTitleViewHolder(itemView, mOnClickCardListener);
        mTitleViewHolder.setMoreBtnVisible(false);
        itemView.setOnClickListener((v) -> {
             if (checkListener()) {
                 mOnClickCardListener.onItemClick(mDiscoverCollection);
             }
        });
    }

    private boolean checkListener() {
        return mOnClickCardListener != null && mDiscoverCollection != null;
    }

    @Override
    public void setItem(DiscoverCollection discoverCollection) {
        mDiscoverCollection = discoverCollection;
        if (mDiscoverCollection == null) {
            return;
        }
        // setCover and setTitle are used instead of the cells' setItem methods, which only accept
        // a DiscoverSingleResource.
        mThumbnailViewHolder.setCover(mDiscoverCollection.getThumbnailUrl());
        mTitleViewHolder.setTitle(mDiscoverCollection.getTitle());
    }

    @Override
    public void setActionBtnVisible(boolean visible) {
        mThumbnailViewHolder.setActionBtn(R.drawable.ic_svg_collection_white,
                R.string.view_collection);
    }
}
