/*
 * Binds a quiz resource to its card view by splitting the work among cell holders for the
 * thumbnail, the fallback thumbnail and the title, all created once in the constructor. setItem
 * stores the resource that the whole-card click handler later reports. It then picks which
 * thumbnail holder gets the resource, based on whether a thumbnail URL is present.
 */
package com.edmodo.app.page.discover2.card;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ViewUtil;

class QuizCardViewHolder extends RecyclerView.ViewHolder implements ISingleResourceCardViewHolder {
    /**
     * May be null; the card click handler checks it before each call.
     */
    private OnClickCardListener mOnClickCardListener;
    private CellThumbnailViewHolder mThumbnailViewHolder;
    private CellDefaultThumbnailViewHolder mDefaultThumbnailViewHolder;
    private CellTitleViewHolder mTitleViewHolder;
    /**
     * Last bound resource, reported on card click; null until setItem runs and after a null bind.
     */
    private DiscoverSingleResource mSingleResource;

    private QuizCardViewHolder(final View itemView, OnClickCardListener listener) {
        super(itemView);
        mOnClickCardListener = listener;
        initView(itemView);
    }

    static QuizCardViewHolder create(ViewGroup parent, OnClickCardListener listener) {
        View itemView = ViewUtil.inflateView(R.layout.discover2_card_quiz, parent);
        return new QuizCardViewHolder(itemView, listener);
    }

    private void initView(View itemView) {
        // Setup thumbnail.
        mThumbnailViewHolder = new CellThumbnailViewHolder(itemView);

        // Setup default thumbnail.
        mDefaultThumbnailViewHolder = new CellDefaultThumbnailViewHolder(itemView);

        // Setup title.
        mTitleViewHolder = new CellTitleViewHolder(itemView, mOnClickCardListener);

        // Setup on click listener.
        itemView.setOnClickListener(view -> {
            // Guards against clicks before the first bind or when no listener was given.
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
        // Stored before the null check, so a null bind also clears what clicks report while the
        // cell views keep their previous content.
        mSingleResource = item;
        if (item == null) {
            return;
        }

        // Exactly one thumbnail holder gets the item and the other gets null; for example, an
        // empty URL routes the item to the default thumbnail.
        if (!Check.isNullOrEmpty(item.getThumbnailUrl())) {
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
        // Puts the quiz icon and the view-details label on the thumbnail's action button.
        mThumbnailViewHolder.setActionBtn(R.drawable.ic_svg_quiz_white, R.string.view_details);
    }

    @Override
    public void setMoreBtnVisible(boolean visible) {
        mTitleViewHolder.setMoreBtnVisible(visible);
    }

    @Override
    public void setCardBackground(int drawableRes) {
        itemView.setBackgroundResource(drawableRes);
    }
}
