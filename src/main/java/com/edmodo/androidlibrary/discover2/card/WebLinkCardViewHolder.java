/*
 * Builds and binds the card for a web-link resource. create inflates the web-link layout, and
 * initView attaches thumbnail, grade and title cells to that one item view. Only the title cell is
 * given the click listener. setItem stores the resource and pushes it to all three cells, while a
 * tap on the whole card reports the stored resource to the listener.
 */
package com.edmodo.androidlibrary.discover2.card;


import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.util.ViewUtil;

class WebLinkCardViewHolder extends RecyclerView.ViewHolder implements ISingleResourceCardViewHolder {
    private DiscoverSingleResource mSingleResource;
    private OnClickCardListener mOnClickCardListener;

    private CellThumbnailViewHolder mThumbnailViewHolder;
    private CellTitleViewHolder mTitleViewHolder;
    private CellGradeViewHolder mGradeViewHolder;


    private WebLinkCardViewHolder(View itemView, OnClickCardListener onClickCardListener) {
        super(itemView);
        mOnClickCardListener = onClickCardListener;
        // Runs after the listener is assigned, so the title cell built inside initView receives
        // it.
        initView(itemView);
    }

    static WebLinkCardViewHolder create(ViewGroup parent, OnClickCardListener onClickCardListener) {
        View view = ViewUtil.inflateView(R.layout.discover2_card_web_link, parent);
        return new WebLinkCardViewHolder(view, onClickCardListener);
    }

    private void initView(View itemView) {
        mThumbnailViewHolder = new CellThumbnailViewHolder(itemView);
        mGradeViewHolder = new CellGradeViewHolder(itemView);
        mTitleViewHolder = new CellTitleViewHolder(itemView, mOnClickCardListener);

        itemView.setOnClickListener(v -> {
            if (checkListener()) {
                mOnClickCardListener.onItemClick(mSingleResource);
            }
        });
    }

    private boolean checkListener() {
        // Both must be set for a tap to be reported, so a card bound with null stays silent.
        return mOnClickCardListener != null && mSingleResource != null;
    }

    @Override
    public void setItem(DiscoverSingleResource singleResource) {
        mSingleResource = singleResource;

        // Storing null disables clicks, but the cells keep their previous content.
        if (singleResource == null) {
            return;
        }

        mThumbnailViewHolder.setItem(singleResource);
        mGradeViewHolder.setItem(singleResource);
        mTitleViewHolder.setItem(singleResource);
    }

    @Override
    public void setActionBtnVisible(boolean actionBtnVisible) {
        // Each call puts the link icon with the view-details label on the thumbnail's action
        // button, whatever value is passed.
        mThumbnailViewHolder.setActionBtn(R.drawable.ic_svg_link_white, R.string.view_details);
    }

    @Override
    public void setMoreBtnVisible(boolean moreBtnVisible) {
        mTitleViewHolder.setMoreBtnVisible(moreBtnVisible);
    }

    @Override
    public void setCardBackground(int resId) {
        itemView.setBackgroundResource(resId);
    }
}
