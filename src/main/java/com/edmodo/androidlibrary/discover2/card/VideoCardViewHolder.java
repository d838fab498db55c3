/*
 * Builds and binds the card for a video resource. The static factory inflates the video layout and
 * hands it to the private constructor. The constructor splits the card into thumbnail, title and
 * create-time cells, which all read from the same item view. setItem records the resource and
 * passes it on to those cells, and a tap anywhere on the card reports whichever resource was last
 * set.
 */
package com.edmodo.androidlibrary.discover2.card;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.util.ViewUtil;

class VideoCardViewHolder extends RecyclerView.ViewHolder implements ISingleResourceCardViewHolder {
    private DiscoverSingleResource mSingleResource;
    private OnClickCardListener mOnClickCardListener;

    private CellThumbnailViewHolder mThumbnailViewHolder;
    private CellTitleViewHolder mTitleViewHolder;
    private CellCreateTimeViewHolder mCreateTimeViewHolder;


    static VideoCardViewHolder create(ViewGroup parent, OnClickCardListener onClickCardListener) {
        View view = ViewUtil.inflateView(R.layout.discover2_card_video, parent);
        return new VideoCardViewHolder(view, onClickCardListener);
    }

    private VideoCardViewHolder(View itemView, OnClickCardListener onClickCardListener) {
        super(itemView);
        mOnClickCardListener = onClickCardListener;
        // Must run after the listener is stored, because the title cell receives
        // mOnClickCardListener when it is built and would otherwise get null.
        initView(itemView);
    }

    private void initView(View itemView) {
        mThumbnailViewHolder = new CellThumbnailViewHolder(itemView);
        mTitleViewHolder = new CellTitleViewHolder(itemView, mOnClickCardListener);
        mCreateTimeViewHolder = new CellCreateTimeViewHolder(itemView);

        itemView.setOnClickListener(v -> {
            if (checkListener()) {
                mOnClickCardListener.onItemClick(mSingleResource);
            }
        });
    }

    /**
     * Taps are dropped until a non-null resource is set, and again after any setItem(null).
     */
    private boolean checkListener() {
        return mOnClickCardListener != null && mSingleResource != null;
    }

    @Override
    public void setItem(DiscoverSingleResource singleResource) {
        mSingleResource = singleResource;
        // The null is still stored so that clicks stop, but the cells are not touched and keep
        // whatever they last showed.
        if (singleResource == null) {
            return;
        }

        mThumbnailViewHolder.setItem(singleResource);
        mTitleViewHolder.setItem(singleResource);
        // Only videos flagged by isNexxGenNewsVideo give their resource to the create-time cell;
        // every other video gives it null.
        if (singleResource.isNexxGenNewsVideo()) {
            mCreateTimeViewHolder.setItem(singleResource);
        } else {
            mCreateTimeViewHolder.setItem(null);
        }
    }

    @Override
    public void setMoreBtnVisible(boolean isMoreBtnVisible) {
        mTitleViewHolder.setMoreBtnVisible(isMoreBtnVisible);
    }

    @Override
    public void setActionBtnVisible(boolean isActBtnVisible) {
        // no-op
    }

    @Override
    public void setCardBackground(int resId) {
        itemView.setBackgroundResource(resId);
    }
}
