/*
 * Renders a quiz resource as a card with the same thumbnail, placeholder and title cells as the
 * file card, but without a file type icon. setItem picks the real cover when a thumbnail URL
 * exists and the placeholder otherwise. A card click reports the bound quiz as an item click while
 * both a listener and an item are set.
 */
package com.edmodo.androidlibrary.discover2.card;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.ViewUtil;

/**
 * The view holder to define the card UI for a quiz content.
 */
class QuizCardViewHolder extends RecyclerView.ViewHolder implements ISingleResourceCardViewHolder {

    private CellThumbnailViewHolder mThumbnailViewHolder;
    private CellDefaultThumbnailViewHolder mDefaultThumbnailViewHolder;
    private CellTitleViewHolder mTitleViewHolder;

    private OnClickCardListener mOnClickCardListener;
    private DiscoverSingleResource mSingleResource;

    private QuizCardViewHolder(View itemView, OnClickCardListener onClickCardListener) {
        super(itemView);
        mOnClickCardListener = onClickCardListener;
        initView(itemView);
    }

    static QuizCardViewHolder create(ViewGroup parent, OnClickCardListener onClickCardListener) {
        View view = ViewUtil.inflateView(R.layout.discover2_card_quiz, parent);
        return new QuizCardViewHolder(view, onClickCardListener);
    }

    private void initView(View view) {
        mThumbnailViewHolder = new CellThumbnailViewHolder(view);
        mDefaultThumbnailViewHolder = new CellDefaultThumbnailViewHolder(view);
        // Only the title cell receives the listener. The thumbnail cell is built without one, so
        // cover clicks raise no thumbnail callback.
        mTitleViewHolder = new CellTitleViewHolder(view, mOnClickCardListener);

        view.setOnClickListener(__ -> {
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
        // The quiz is stored before the null check, so binding null stops clicks from reporting
        // the previous quiz while its views stay unchanged.
        mSingleResource = item;
        if (item == null) {
            return;
        }

        // A URL rejected by Check.isNullOrEmpty counts as missing. For example, such a quiz hides
        // the cover and shows the placeholder, which shows the quiz icon and label when the
        // content type is quiz.
        boolean hasThumbnail = !Check.isNullOrEmpty(item.getThumbnailUrl());
        if (hasThumbnail) {
            mThumbnailViewHolder.setItem(item);
            mDefaultThumbnailViewHolder.setItem(null);
        } else {
            mThumbnailViewHolder.setItem(null);
            mDefaultThumbnailViewHolder.setItem(item);
        }

        mTitleViewHolder.setItem(item);
    }

    @Override
    public void setActionBtnVisible(boolean visible) {
        // The flag is ignored, and the label is always shown with the quiz icon and view-details
        // text.
        mThumbnailViewHolder.setActionBtn(R.drawable.ic_svg_quiz_white, R.string.view_details);
    }

    @Override
    public void setMoreBtnVisible(boolean visible) {
        mTitleViewHolder.setMoreBtnVisible(visible);
    }

    @Override
    public void setCardBackground(int resId) {
        itemView.setBackgroundResource(resId);
    }
}
