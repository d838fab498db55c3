/*
 * Binds a video resource to its card through cell holders for the thumbnail, title and creation
 * time, all built once in the constructor from the inflated layout. setItem records the resource
 * that is reported when the whole card is clicked and fills the thumbnail and title. It gives the
 * create-time holder the item only for videos where isNexxGenNewsVideo is true.
 */
package com.edmodo.app.page.discover2.card;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.util.ViewUtil;

class VideoCardViewHolder extends RecyclerView.ViewHolder implements ISingleResourceCardViewHolder {
    private OnClickCardListener mOnClickCardListener;
    private CellThumbnailViewHolder mThumbnailViewHolder;
    private CellTitleViewHolder mTitleViewHolder;
    private CellCreateTimeViewHolder mCreateTimeViewHolder;
    private DiscoverSingleResource mSingleResource;

    /**
     * Factory the adapter uses; it inflates the video card layout into the parent and wires the
     * listener.
     */
    static VideoCardViewHolder create(ViewGroup parent, OnClickCardListener listener) {
        View itemView = ViewUtil.inflateView(R.layout.discover2_card_video, parent);
        return new VideoCardViewHolder(itemView, listener);
    }

    private VideoCardViewHolder(final View itemView, OnClickCardListener listener) {
        super(itemView);
        mOnClickCardListener = listener;
        initView(itemView);
    }

    private void initView(View itemView) {
        // Setup thumbnail.
        mThumbnailViewHolder = new CellThumbnailViewHolder(itemView);

        // Setup title.
        mTitleViewHolder = new CellTitleViewHolder(itemView, mOnClickCardListener);

        // Setup create time.
        mCreateTimeViewHolder = new CellCreateTimeViewHolder(itemView);

        // Setup on click listener.
        itemView.setOnClickListener(view -> {
            // Skips clicks before the first bind or when no listener was given.
            if (checkListener()) {
                mOnClickCardListener.onItemClick(mSingleResource);
            }
        });
    }

    private boolean checkListener() {
        return mOnClickCardListener != null && mSingleResource != null;
    }

    @Override
    public void setItem(DiscoverSingleResource item) {
        // Saved before the null check, so binding null clears the click target without touching
        // the cell views.
        mSingleResource = item;
        if (item == null) {
            return;
        }

        mThumbnailViewHolder.setItem(item);
        mTitleViewHolder.setItem(item);
        // The create-time holder is called on every non-null bind, with null for videos that are
        // not NexxGen news.
        if (item.isNexxGenNewsVideo()) {
            mCreateTimeViewHolder.setItem(item);
        } else {
            mCreateTimeViewHolder.setItem(null);
        }
    }

    @Override
    public void setActionBtnVisible(boolean visible) {

    }

    @Override
    public void setMoreBtnVisible(boolean visible) {
        // Delegated to the title cell, which owns the more button.
        mTitleViewHolder.setMoreBtnVisible(visible);
    }

    @Override
    public void setCardBackground(int drawableRes) {
        itemView.setBackgroundResource(drawableRes);
    }
}
