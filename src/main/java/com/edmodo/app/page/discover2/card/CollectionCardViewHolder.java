/*
 * Binds a collection to a discover card showing its title, find-useful feedback, short description
 * and a cover image. The view-collection button and the card itself share one handler that sends
 * the bound collection to onItemClick, while the more button sends it to onMoreClick. Every
 * handler checks both the listener and the collection stored by the latest setItem call, so taps
 * before binding or after a null bind are dropped.
 */
package com.edmodo.app.page.discover2.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.app.page.discover.collection.CollectionFindUsefulCountView;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.library.ui.util.ImageUtil;

class CollectionCardViewHolder extends RecyclerView.ViewHolder implements
        ICollectionCardViewHolder {

    private OnClickCardListener mOnClickCardListener;
    private TextView mTvTitle;
    private CollectionFindUsefulCountView mFindUsefulCountView;
    private TextView mTvDescription;
    private ImageView mIvCover;

    private DiscoverCollection mCollection;

    /**
     * Private; create inflates the collection layout and calls this constructor.
     */
    private CollectionCardViewHolder(View itemView, OnClickCardListener onClickCardListener) {
        super(itemView);
        mOnClickCardListener = onClickCardListener;

        initView(itemView);
    }

    static CollectionCardViewHolder create(ViewGroup parent,
            OnClickCardListener onClickCardListener) {
        View rootView = ViewUtil.inflateView(R.layout.discover2_card_collection, parent);
        return new CollectionCardViewHolder(rootView, onClickCardListener);
    }

    private void initView(View itemView) {
        mTvTitle = itemView.findViewById(R.id.tv_title);
        // The more button and the view-collection button are needed only to attach listeners, so
        // they stay local variables rather than fields.
        ImageView ivMore = itemView.findViewById(R.id.iv_more);
        mFindUsefulCountView = itemView.findViewById(R.id.find_useful_count_view);
        mTvDescription = itemView.findViewById(R.id.tv_description);
        Button btnViewCollection = itemView.findViewById(R.id.btn_view_collection);
        mIvCover = itemView.findViewById(R.id.iv_cover);

        // The feedback text colour is set once here and is not reset on later binds.
        mFindUsefulCountView.setFindUsefulCountTextViewColor(R.color.gray32);

        ivMore.setOnClickListener(v -> {
            if (checkListener()) {
                mOnClickCardListener.onMoreClick(mCollection);
            }
        });

        btnViewCollection.setOnClickListener((v) -> onClickItem());

        itemView.setOnClickListener((v) -> onClickItem());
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
    public void setItem(DiscoverCollection collection) {
        mCollection = collection;
        // A null collection is still stored so the click handlers stop firing, but the views keep
        // their previous content.
        if (mCollection == null) {
            return;
        }
        mTvTitle.setText(mCollection.getTitle());
        mFindUsefulCountView.showFeedbackUser(mCollection.getFeedback());
        mTvDescription.setText(mCollection.getShortDescription());
        // The cover placeholder here is the all-corner gray drawable, not the top-corner one used
        // by CellThumbnailViewHolder.
        ImageUtil.loadTopCornerImage(mIvCover.getContext(), mCollection.getThumbnailUrl(),
                R.drawable.default_image_corner_preview_gray, mIvCover);
    }

    @Override
    public void setActionBtnVisible(boolean visible) {
        // Do nothing.
    }
}
