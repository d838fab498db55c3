/*
 * Handles the title text and more button of a card, forwarding taps on either to the card listener
 * with the resource from the latest setItem call. setTitle writes text without storing a resource,
 * so the tap handlers see only what setItem stored.
 */
package com.edmodo.app.page.discover2.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.library.core.kotlin.ViewExtensionKt;

class CellTitleViewHolder extends RecyclerView.ViewHolder {

    private OnClickCardListener mOnClickCardListener;

    private TextView mTvTitle;
    private ImageView mIvMore;

    private DiscoverSingleResource mSingleResource;

    CellTitleViewHolder(View itemView, OnClickCardListener onClickCardListener) {
        super(itemView);
        mOnClickCardListener = onClickCardListener;

        initView(itemView);
    }

    private void initView(View itemView) {
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mIvMore = itemView.findViewById(R.id.iv_more);

        // Uses a library click helper that takes a 2000 ms argument. The lambda returns null to
        // satisfy the Kotlin function type's Unit result.
        ViewExtensionKt.setOnClickListener(mTvTitle, 2000L, (view) -> {
            if (checkListener()) {
                mOnClickCardListener.onTitleClick(mSingleResource);
            }
            return null;
        });

        mIvMore.setOnClickListener((view) -> {
            if (checkListener()) {
                mOnClickCardListener.onMoreClick(mSingleResource);
            }
        });
    }

    private boolean checkListener() {
        return mOnClickCardListener != null && mSingleResource != null;
    }

    /**
     * A null resource is still stored, which disarms both tap handlers, but the title text stays
     * as it was.
     */
    public void setItem(DiscoverSingleResource singleResource) {
        mSingleResource = singleResource;

        if (mSingleResource == null) {
            return;
        }
        setTitle(mSingleResource.getTitle());

    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setMoreBtnVisible(boolean visibility) {
        mIvMore.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
}
