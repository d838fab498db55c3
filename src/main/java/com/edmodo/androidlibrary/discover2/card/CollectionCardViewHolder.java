/*
 * Renders a collection as a card with a title, a feedback count, a short description and a cover
 * image, inflated from its own layout by create. Clicks on the card, its view-collection button
 * and its more icon are forwarded to the listener with the bound collection. They are ignored
 * while either the listener or the collection is null. setActionBtnVisible does nothing for this
 * holder.
 */
package com.edmodo.androidlibrary.discover2.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.widget.CollectionFindUsefulCountView;
import com.edmodo.library.ui.util.ImageUtil;

/**
 * The view holder to define the card UI for a collection.
 */
class CollectionCardViewHolder extends RecyclerView.ViewHolder implements ICollectionCardViewHolder {

    private OnClickCardListener mOnClickCardListener;
    private DiscoverCollection mCollection;

    private TextView mTvTitle;
    private CollectionFindUsefulCountView mFindUsefulCountView;
    private TextView mTvDescription;
    private ImageView mIvCover;

    /**
     * The constructor is private so holders are made through create, which inflates the matching
     * layout first.
     */
    private CollectionCardViewHolder(View itemView, OnClickCardListener onClickCardListener) {
        super(itemView);
        mOnClickCardListener = onClickCardListener;
        initView(itemView);
    }

    static CollectionCardViewHolder create(ViewGroup parent, OnClickCardListener onClickCardListener) {
        View view = ViewUtil.inflateView(R.layout.discover2_card_collection, parent);
        return new CollectionCardViewHolder(view, onClickCardListener);
    }

    private void initView(View view) {
        mTvTitle = view.findViewById(R.id.tv_title);
        ImageView ivMore = view.findViewById(R.id.iv_more);
        mFindUsefulCountView = view.findViewById(R.id.find_useful_count_view);
        mTvDescription = view.findViewById(R.id.tv_description);
        Button btnViewCollection = view.findViewById(R.id.btn_view_collection);
        mIvCover = view.findViewById(R.id.iv_cover);

        // The count text colour is set once here rather than on each bind.
        mFindUsefulCountView.setFindUsefulCountTextViewColor(R.color.gray32);

        ivMore.setOnClickListener(__ -> {
            if (checkListener()) {
                mOnClickCardListener.onMoreClick(mCollection);
            }
        });
        // The button and the whole card share onClickItem, so both report an item click, while the
        // more icon calls onMoreClick instead.
        btnViewCollection.setOnClickListener(__ -> onClickItem());
        view.setOnClickListener(__ -> onClickItem());
    }

    private void onClickItem() {
        if (checkListener()) {
            mOnClickCardListener.onItemClick(mCollection);
        }
    }

    private boolean checkListener() {
        return mOnClickCardListener != null && mCollection != null;
    }

    @Override
    public void setItem(DiscoverCollection item) {
        // The collection is stored before the null check, so a null bind stops later clicks from
        // reporting an older collection. The views keep their previous content.
        mCollection = item;
        if (item == null) {
            return;
        }
        mTvTitle.setText(item.getTitle());
        mFindUsefulCountView.showFeedbackUser(item.getFeedback());
        mTvDescription.setText(item.getShortDescription());
        // This uses the full-corner gray drawable as its fallback, not the top-corner one that the
        // thumbnail cell uses.
        ImageUtil.loadTopCornerImage(mIvCover.getContext(),
                item.getThumbnailUrl(),
                R.drawable.default_image_corner_preview_gray,
                mIvCover);
    }

    @Override
    public void setActionBtnVisible(boolean visible) {
        // no op
    }
}
