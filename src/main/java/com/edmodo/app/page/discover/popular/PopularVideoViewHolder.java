/*
 * Card for one video resource, created by both popular-video adapters. Construction caches the
 * cover and title views, fixes the name label to the popular-video string, attaches a
 * BottomSaveAndShareViewHolder that shares the listener, and registers a tap handler. setItem
 * stores the resource that a later tap reports, then fills the cover, the title and the
 * save-and-share bar.
 */
package com.edmodo.app.page.discover.popular;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.page.discover.BottomSaveAndShareViewHolder;
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.library.ui.util.ImageUtil;

/**
 * The view holder for the video whose subject is popular videos or just video resources.
 */
class PopularVideoViewHolder extends RecyclerView.ViewHolder {

    private ImageView mIvCover;
    private TextView mTvTitle;

    /**
     * The last value given to setItem, possibly null. onItemClick reads it at tap time.
     */
    private DiscoverSingleResource mDiscoverSingleResource;
    private DiscoverResourceViewHolderListener mViewHolderListener;
    private BottomSaveAndShareViewHolder mSaveAndShareViewHolder;

    static PopularVideoViewHolder create(
            ViewGroup parent, DiscoverResourceViewHolderListener listener) {
        return new PopularVideoViewHolder(
                ViewUtil.inflateView(R.layout.list_item_popular_video, parent), listener);
    }

    private PopularVideoViewHolder(
            View itemView, DiscoverResourceViewHolderListener listener) {
        super(itemView);
        mViewHolderListener = listener;
        initView(itemView);
    }

    private void initView(View itemView) {
        mIvCover = itemView.findViewById(R.id.iv_cover);
        mTvTitle = itemView.findViewById(R.id.tv_title);

        TextView tvName = itemView.findViewById(R.id.tv_name);
        // Every card shows the same label, so it is set once here rather than on each bind.
        tvName.setText(R.string.popular_video);

        // Built before any item exists; it receives each resource later through setItem.
        mSaveAndShareViewHolder = new BottomSaveAndShareViewHolder(itemView, mViewHolderListener);

        // The handler reads mDiscoverSingleResource when tapped, so a recycled holder reports
        // whatever item it currently holds.
        itemView.setOnClickListener(v -> onItemClick());
    }

    private void onItemClick() {
        // A tap before any bind, after a null bind, or with no listener does nothing.
        if (mViewHolderListener != null && mDiscoverSingleResource != null) {
            mViewHolderListener.onItemClick(mDiscoverSingleResource);
        }
    }

    void setItem(DiscoverSingleResource singleResource) {
        // Stored before the null check, so a null bind also clears the item a later tap would
        // report.
        mDiscoverSingleResource = singleResource;

        if (singleResource == null) {
            // On null, the cover, title and save bar keep whatever an earlier bind showed.
            return;
        }

        // Set cover
        ImageUtil.loadTopCornerImage(mIvCover.getContext(), singleResource.getThumbnailUrl(),
                R.drawable.default_image_top_corner_preview_gray, mIvCover);

        // Set title.
        mTvTitle.setText(singleResource.getTitle());

        // Passes the stored field, which equals singleResource at this point.
        mSaveAndShareViewHolder.setItem(mDiscoverSingleResource);
    }
}
