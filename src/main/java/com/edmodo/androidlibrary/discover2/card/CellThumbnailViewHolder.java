/*
 * Drives a card's cover image and its action label. Host card holders build it on their own item
 * view, call setItem or setCover to load the image, and call setActionBtn to show the label with
 * an icon and text. A cover click reaches the listener only when a listener was passed at
 * construction and an item has been bound.
 */
package com.edmodo.androidlibrary.discover2.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.library.ui.util.ImageUtil;

/**
 * The cell defined for the thumbnail in a card.
 */
class CellThumbnailViewHolder extends RecyclerView.ViewHolder {

    private ImageView mIvCover;
    private TextView mTvAction;

    private DiscoverSingleResource mSingleResource;
    /**
     * This is null when the holder is built with the one-argument constructor, and then no click
     * listener is set on the cover at all.
     */
    private OnClickCardListener mOnClickCardListener;

    CellThumbnailViewHolder(View itemView) {
        this(itemView, null);
    }

    CellThumbnailViewHolder(View itemView, OnClickCardListener onClickCardListener) {
        super(itemView);
        mOnClickCardListener = onClickCardListener;
        initView(itemView);
    }

    private void initView(View view) {
        mIvCover = view.findViewById(R.id.iv_cover);
        mTvAction = view.findViewById(R.id.tv_action);

        if (mOnClickCardListener != null) {
            // The lambda reads mSingleResource at click time, so it reports whichever item was
            // bound last.
            mIvCover.setOnClickListener(__ -> {
                if (mSingleResource != null) {
                    mOnClickCardListener.onThumbnailClick(mSingleResource);
                }
            });
        }
    }

    /**
     * The item is stored before the null check, so a null bind also stops later cover clicks from
     * reporting an older item.
     */
    public void setItem(DiscoverSingleResource item) {
        mSingleResource = item;
        if (item == null) {
            mIvCover.setVisibility(View.GONE);
            return;
        }
        mIvCover.setVisibility(View.VISIBLE);
        setCover(item.getThumbnailUrl());
    }

    /**
     * The gray top-corner drawable is passed as the fallback image. Unlike setItem, this method
     * leaves the cover's visibility unchanged.
     */
    public void setCover(String coverUrl) {
        ImageUtil.loadTopCornerImage(mIvCover.getContext(),
                coverUrl,
                R.drawable.default_image_top_corner_preview_gray,
                mIvCover);
    }

    /**
     * A zero for either argument keeps the current icon or text, while the label is made visible
     * in every case. For example, setActionBtn(0, someString) changes only the text.
     */
    public void setActionBtn(int icon, int string) {
        mTvAction.setVisibility(View.VISIBLE);
        if (icon != 0) {
            mTvAction.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        }
        if (string != 0) {
            mTvAction.setText(string);
        }
    }

    public void setActionBtnVisibility(boolean visible) {
        mTvAction.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
