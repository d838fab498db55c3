/*
 * Binds a web link resource to its card through thumbnail, grade and title cell holders, created
 * once when the holder is built. setItem stores the resource reported by whole-card clicks and
 * forwards it to all three cells. The adapter calls setItem from onBindItemViewHolder.
 * setActionBtnVisible puts a link icon and the view-details label on the thumbnail's action
 * button.
 */
package com.edmodo.app.page.discover2.card;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.util.ViewUtil;

class WebLinkCardViewHolder extends RecyclerView.ViewHolder implements ISingleResourceCardViewHolder {
    private OnClickCardListener mOnClickCardListener;
    private CellThumbnailViewHolder mThumbnailViewHolder;
    private CellGradeViewHolder mGradeViewHolder;
    private CellTitleViewHolder mTitleViewHolder;
    /**
     * Last bound resource, null until the first bind; the card click reports it.
     */
    private DiscoverSingleResource mSingleResource;

    private WebLinkCardViewHolder(final View itemView, OnClickCardListener listener) {
        super(itemView);
        mOnClickCardListener = listener;
        initView(itemView);
    }

    /**
     * Factory used by the adapter; it inflates the web link layout into the parent.
     */
    static WebLinkCardViewHolder create(ViewGroup parent, OnClickCardListener listener) {
        View itemView = ViewUtil.inflateView(R.layout.discover2_card_web_link, parent);
        return new WebLinkCardViewHolder(itemView, listener);
    }

    private void initView(View itemView) {
        // Setup thumbnail.
        mThumbnailViewHolder = new CellThumbnailViewHolder(itemView);

        // Setup grade.
        mGradeViewHolder = new CellGradeViewHolder(itemView);

        // Setup title.
        mTitleViewHolder = new CellTitleViewHolder(itemView, mOnClickCardListener);

        // Setup on click listener.
        itemView.setOnClickListener(view -> {
            // No callback is made before a bind or without a listener.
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
        // Stored even when null, so a null bind stops clicks from reporting the old resource while
        // the cells keep their content.
        mSingleResource = item;
        if (item == null) {
            return;
        }

        // There is no fallback thumbnail here, so the thumbnail holder receives every non-null
        // item.
        mThumbnailViewHolder.setItem(item);
        mGradeViewHolder.setItem(item);
        mTitleViewHolder.setItem(item);
    }

    @Override
    public void setActionBtnVisible(boolean visible) {
        mThumbnailViewHolder.setActionBtn(R.drawable.ic_svg_link_white, R.string.view_details);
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
