/*
 * Renders a file resource as a card built from the thumbnail, placeholder and title cells, plus a
 * file type icon, over one inflated layout. setItem chooses between the real cover and the
 * placeholder, and a click on the card reports the bound resource as an item click. The adapter
 * sets the action label, more button and background through the interface methods after creating
 * the holder.
 */
package com.edmodo.androidlibrary.discover2.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.library.ui.fileicon.FileIconUtil;

/**
 * The view holder to define the card UI for a file content.
 */
class FileCardViewHolder extends RecyclerView.ViewHolder implements ISingleResourceCardViewHolder {

    /**
     * This cell is built without a listener, so the cover image has no thumbnail click callback.
     */
    private CellThumbnailViewHolder mThumbnailViewHolder;
    private CellDefaultThumbnailViewHolder mDefaultThumbnailViewHolder;
    private ImageView mIvFileTypeIcon;
    private CellTitleViewHolder mTitleViewHolder;

    private DiscoverSingleResource mSingleResource;
    private OnClickCardListener mOnClickCardListener;

    private FileCardViewHolder(View itemView, OnClickCardListener onClickCardListener) {
        super(itemView);
        mOnClickCardListener = onClickCardListener;
        initView(itemView);
    }

    static FileCardViewHolder create(ViewGroup parent, OnClickCardListener onClickCardListener) {
        View view = ViewUtil.inflateView(R.layout.discover2_card_file, parent);
        return new FileCardViewHolder(view, onClickCardListener);
    }

    private void initView(View view) {
        mThumbnailViewHolder = new CellThumbnailViewHolder(view);
        mDefaultThumbnailViewHolder = new CellDefaultThumbnailViewHolder(view);
        // Only the title cell receives the listener, which lets its more button report
        // onMoreClick.
        mTitleViewHolder = new CellTitleViewHolder(view, mOnClickCardListener);
        mIvFileTypeIcon = view.findViewById(R.id.iv_file_type_icon);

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
        // The resource is stored before the null check, so a null bind stops later clicks and
        // leaves the views showing their old content.
        mSingleResource = item;

        if (item == null) {
            return;
        }

        // Only one of the thumbnail view and the default thumbnail view is shown at a time.
        boolean hasThumbnail = !Check.isNullOrEmpty(item.getThumbnailUrl());
        // Passing null to the unused cell hides it. For example, a resource whose thumbnail URL
        // fails the check hides the cover and shows the placeholder with the file icon and type
        // name.
        if (hasThumbnail) {
            mThumbnailViewHolder.setItem(item);
            mDefaultThumbnailViewHolder.setItem(null);
        } else {
            mThumbnailViewHolder.setItem(null);
            mDefaultThumbnailViewHolder.setItem(item);
        }

        // The same icon type key also drives the placeholder icon, so the two icons match.
        String iconType = item.getFileIconType();
        mIvFileTypeIcon.setImageResource(FileIconUtil.INSTANCE.getIconDrawable(iconType));

        mTitleViewHolder.setItem(item);
    }

    /**
     * The flag is ignored, and the action label is always shown with the file icon and
     * view-details text.
     */
    @Override
    public void setActionBtnVisible(boolean visible) {
        mThumbnailViewHolder.setActionBtn(R.drawable.ic_svg_file_white, R.string.view_details);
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
