/*
 * Renders a collection as a stream card by reusing the thumbnail and title cells over one inflated
 * layout. The title cell's more button is hidden, and a click on the card view reports the bound
 * collection as an item click. setActionBtnVisible ignores its argument and always shows the
 * thumbnail's action label with the collection icon and view-collection text.
 */
package com.edmodo.androidlibrary.discover2.card;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.androidlibrary.util.ViewUtil;

/**
 * The view holder to define the stream card UI for a collection.
 */
class CollectionStreamCardViewHolder extends RecyclerView.ViewHolder implements ICollectionCardViewHolder {

    private CellThumbnailViewHolder mThumbnailViewHolder;
    private CellTitleViewHolder mTitleViewHolder;

    private OnClickCardListener mOnClickCardListener;
    private DiscoverCollection mDiscoverCollection;

    private CollectionStreamCardViewHolder(View itemView, OnClickCardListener onClickCardListener) {
        super(itemView);
        mOnClickCardListener = onClickCardListener;
        initView(itemView);
    }

    static CollectionStreamCardViewHolder create(ViewGroup parent, OnClickCardListener onClickCardListener) {
        View view = ViewUtil.inflateView(R.layout.discover2_card_stream_collection, parent);
        return new CollectionStreamCardViewHolder(view, onClickCardListener);
    }

    private void initView(View view) {
        // The cell is built without a listener, so no thumbnail click callback is set on the
        // cover.
        mThumbnailViewHolder = new CellThumbnailViewHolder(view);
        mTitleViewHolder = new CellTitleViewHolder(view, mOnClickCardListener);

        // The more button is hidden once at creation, and nothing in this holder shows it again.
        mTitleViewHolder.setMoreBtnVisible(false);

        view.setOnClickListener(__ -> {
            if (checkListener()) {
                mOnClickCardListener.onItemClick(mDiscoverCollection);
            }
        });
    }

    private boolean checkListener() {
        return mOnClickCardListener != null && mDiscoverCollection != null;
    }

    @Override
    public void setItem(DiscoverCollection item) {
        mDiscoverCollection = item;
        if (item == null) {
            return;
        }
        // The cells are driven through setCover and setTitle because their setItem methods take a
        // single resource, not a collection. A null item returns early and leaves the last cover
        // and title on screen.
        mThumbnailViewHolder.setCover(item.getThumbnailUrl());
        mTitleViewHolder.setTitle(item.getTitle());
    }

    @Override
    public void setActionBtnVisible(boolean visible) {
        mThumbnailViewHolder.setActionBtn(R.drawable.ic_svg_collection_white, R.string.view_collection);
    }
}
