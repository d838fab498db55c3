/*
 * Manages the cover image and action button of a card, using views found inside the card's item
 * view. setItem shows or hides the cover and loads the resource's thumbnail URL, while setCover
 * lets callers load any URL directly. The action button is driven separately through setActionBtn
 * and setActionBtnVisibility, and setItem does not touch it.
 */
package com.edmodo.app.page.discover2.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.library.ui.util.ImageUtil;

/**
 * This view holder is used to display thumbnail and action button of content cards.
 */
class CellThumbnailViewHolder extends RecyclerView.ViewHolder {

    private OnClickCardListener mOnClickCardListener;

    private ImageView mIvCover;
    private TextView mTvAction;

    private DiscoverSingleResource mSingleResource;

    /**
     * With no listener, the cover gets no click handler at all.
     */
    CellThumbnailViewHolder(View itemView) {
        this(itemView, null);
    }

    CellThumbnailViewHolder(View itemView, OnClickCardListener onClickCardListener) {
        super(itemView);
        mOnClickCardListener = onClickCardListener;

        initView(itemView);
    }

    private void initView(View itemView) {
        mIvCover = itemView.findViewById(R.id.iv_cover);
        mTvAction = itemView.findViewById(R.id.tv_action);

        // The listener is checked once here, so a holder built without one never forwards cover
        // taps. The bound resource is read at tap time.
        if (mOnClickCardListener != null) {
            mIvCover.setOnClickListener((view) -> {
                if (mSingleResource != null) {
                    mOnClickCardListener.onThumbnailClick(mSingleResource);
                }
            });
        }
    }

    public void setItem(DiscoverSingleResource singleResource) {
        mSingleResource = singleResource;
        if (mSingleResource == null) {
            mIvCover.setVisibility(View.GONE);
        } else {
            mIvCover.setVisibility(View.VISIBLE);
            setCover(mSingleResource.getThumbnailUrl());
        }
    }

    /**
     * Loads the image with its top corners rounded and shows a gray placeholder until the image
     * arrives.
     */
    public void setCover(String coverUrl) {
        ImageUtil.loadTopCornerImage(mIvCover.getContext(), coverUrl,
                R.drawable.default_image_top_corner_preview_gray, mIvCover);
    }

    /**
     * A zero icon or text id skips that part and leaves whatever the button showed before. The
     * button is made visible either way.
     */
    public void setActionBtn(int iconResId, int textResId) {
        mTvAction.setVisibility(View.VISIBLE);
        if (iconResId != 0) {
            mTvAction.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        }
        if (textResId != 0) {
            mTvAction.setText(textResId);
        }
    }

    public void setActionBtnVisibility(boolean visibility) {
        mTvAction.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
}
