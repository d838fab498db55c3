/*
 * Shows a card's title and a more button that reports the bound item through the card listener.
 * Host holders create it on their item view: setItem stores the item and sets its title, and
 * setMoreBtnVisible toggles the button.
 */
package com.edmodo.androidlibrary.discover2.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;

/**
 * The cell defined for title section in a card.
 */
class CellTitleViewHolder extends RecyclerView.ViewHolder {

    private TextView mTvTitle;
    private ImageView mIvMore;

    private DiscoverSingleResource mSingleResource;
    private OnClickCardListener mOnClickCardListener;

    CellTitleViewHolder(View itemView, OnClickCardListener onClickCardListener) {
        super(itemView);
        mOnClickCardListener = onClickCardListener;
        initView(itemView);
    }

    private void initView(View view) {
        mTvTitle = view.findViewById(R.id.tv_title);
        mIvMore = view.findViewById(R.id.iv_more);

        // The listener is attached even when mOnClickCardListener is null. In that case
        // checkListener makes clicks do nothing, as it also does before any item is bound.
        mIvMore.setOnClickListener(__ -> {
            if (checkListener()) {
                mOnClickCardListener.onMoreClick(mSingleResource);
            }
        });
    }

    private boolean checkListener() {
        return mOnClickCardListener != null && mSingleResource != null;
    }

    /**
     * A null item clears the stored item but leaves the old title text in place.
     */
    public void setItem(DiscoverSingleResource item) {
        mSingleResource = item;
        if (item == null) {
            return;
        }
        setTitle(item.getTitle());
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setMoreBtnVisible(boolean visible) {
        mIvMore.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
