/*
 * Binds a file or quiz resource to a card built from three shared cell holders over one item view
 * (a real thumbnail, a fallback solid cover, and a title with a more button), plus a file type
 * icon. setItem chooses which cover to show based on whether the thumbnail URL is empty.
 * Card-level taps send the bound resource to onItemClick, while the title cell handles title and
 * more taps with the same listener.
 */
package com.edmodo.app.page.discover2.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.library.ui.fileicon.FileIconUtil;

/**
 * This view holder is used to show a file card, which includes quiz and file card.
 * If the cover url exist, card will show real cover, otherwise it will show default solid color
 * cover.
 */
class FileCardViewHolder extends RecyclerView.ViewHolder implements ISingleResourceCardViewHolder {

    private OnClickCardListener mOnClickCardListener;
    private CellThumbnailViewHolder mThumbnailViewHolder;
    private CellDefaultThumbnailViewHolder mDefaultThumbnailViewHolder;

    private ImageView mIvFileTypeIcon;
    private CellTitleViewHolder mTitleViewHolder;

    private DiscoverSingleResource mSingleResource;

    private FileCardViewHolder(View itemView, OnClickCardListener onClickCardListener) {
        super(itemView);
        mOnClickCardListener = onClickCardListener;

        initView(itemView);
    }

    static FileCardViewHolder create(ViewGroup parent,
            OnClickCardListener onClickCardListener) {
        View rootView = ViewUtil.inflateView(R.layout.discover2_card_file, parent);
        return new FileCardViewHolder(rootView, onClickCardListener);
    }

    private void initView(View itemView) {
        // Built without a listener, so cover taps are not forwarded on their own.
        mThumbnailViewHolder = new CellThumbnailViewHolder(itemView);
        mDefaultThumbnailViewHolder = new CellDefaultThumbnailViewHolder(itemView);
        mTitleViewHolder = new CellTitleViewHolder(itemView, mOnClickCardListener);
        mIvFileTypeIcon = itemView.findViewById(R.id.iv_file_type_icon);

        itemView.setOnClickListener(view -> {
             if (checkListener()) {
                 mOnClickCardListener.onItemClick(mSingleResource);
             }
        });
    }

    private boolean checkListener() {
        return mOnClickCardListener != null && mSingleResource != null;
    }

    @Override
    public void setItem(DiscoverSingleResource singleResource) {
        // Stored first so that a null bind disarms the card tap handler; the cells keep their
        // previous state in that case.
        mSingleResource = singleResource;

        if (mSingleResource == null) {
            return;
        }

        // Exactly one cover is shown, because passing null to the other holder hides it. A
        // resource with an empty or null thumbnail URL shows the default cover, with its quiz or
        // file icon and label, instead.
        if (!Check.isNullOrEmpty(mSingleResource.getThumbnailUrl())) {
            mThumbnailViewHolder.setItem(mSingleResource);
            mDefaultThumbnailViewHolder.setItem(null);
        } else {
            mThumbnailViewHolder.setItem(null);
            mDefaultThumbnailViewHolder.setItem(mSingleResource);
        }

        // The type icon comes from the file category regardless of which cover was chosen.
        String fileCategory = mSingleResource.getFileCategory();
        mIvFileTypeIcon.setImageResource(FileIconUtil.INSTANCE.getIconDrawable(fileCategory));
        // Unlike setTitle, setItem stores the resource in the title cell, so its title and more
        // taps reach the listener.
        mTitleViewHolder.setItem(mSingleResource);
    }

    @Override
    public void setActionBtnVisible(boolean visible) {
        // The argument is ignored: any call shows the action button with a file icon and a
        // view-details label.
        mThumbnailViewHolder.setActionBtn(R.drawable.ic_svg_file_white, R.string.view_details);
    }

    @Override
    public void setMoreBtnVisible(boolean visible) {
        mTitleViewHolder.setMoreBtnVisible(visible);
    }

    @Override
    public void setCardBackground(int drawableResId) {
        itemView.setBackgroundResource(drawableResId);
    }
}
