/*
 * Card for one video in a video category, showing a cover, title, subject, grade and a
 * save-and-share bar. The constructor caches the views, builds the BottomSaveAndShareViewHolder
 * with the shared listener and registers a tap handler. setItem records the resource for taps. It
 * then fills the views from the resource, or clears the text when the resource has no content.
 */
package com.edmodo.app.page.discover.video;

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

class VideoViewHolder extends RecyclerView.ViewHolder {
    private ImageView mIvCover;
    private TextView mTvTitle;
    private TextView mTvName;
    private TextView mTvGrade;

    /**
     * The last bound resource, read when the card is tapped; null until the first bind.
     */
    private DiscoverSingleResource mVideo;
    private DiscoverResourceViewHolderListener mViewHolderListener;
    private BottomSaveAndShareViewHolder mSaveAndShareViewHolder;

    static VideoViewHolder create(ViewGroup parent, DiscoverResourceViewHolderListener listener) {
        return new VideoViewHolder(
                ViewUtil.inflateView(R.layout.list_item_collection_video, parent), listener);
    }

    private VideoViewHolder(View itemView, DiscoverResourceViewHolderListener listener) {
        super(itemView);
        mViewHolderListener = listener;
        initView(itemView);
    }

    private void initView(View itemView) {
        mIvCover = itemView.findViewById(R.id.iv_cover);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvGrade = itemView.findViewById(R.id.tv_grade);

        mSaveAndShareViewHolder = new BottomSaveAndShareViewHolder(itemView, mViewHolderListener);

        // The handler reads mVideo at tap time, so rebinding a recycled holder changes what a tap
        // reports.
        itemView.setOnClickListener(v -> onItemClick());
    }

    private void onItemClick() {
        // Nothing happens without a listener, or before a non-null item is bound.
        if (mViewHolderListener != null && mVideo != null) {
            mViewHolderListener.onItemClick(mVideo);
        }
    }

    void setItem(DiscoverSingleResource singleResource) {
        // The field is assigned before the checks, so a resource without content still opens on
        // tap.
        mVideo = singleResource;

        if (singleResource == null) {
            // A null resource leaves the views as the previous bind left them, while later taps do
            // nothing.
            return;
        }

        DiscoverSingleResource.Content content = singleResource.getContent();
        // Without content there is no title; the cover and text are cleared and the save bar is
        // rebound.
        if (content == null) {
            // The loader is called with a null URL and the gray placeholder rather than skipped,
            // so the cover is set again for this resource instead of being left from an earlier
            // bind.
            ImageUtil.loadTopCornerImage(mIvCover.getContext(), null,
                    R.drawable.default_image_top_corner_preview_gray, mIvCover);
            mTvTitle.setText(null);
            mTvName.setText(null);
            mTvGrade.setText(null);
            mSaveAndShareViewHolder.setItem(mVideo);
            return;
        }

        // Set cover
        ImageUtil.loadTopCornerImage(mIvCover.getContext(), singleResource.getThumbnailUrl(),
                R.drawable.default_image_top_corner_preview_gray, mIvCover);

        // The title comes from the content, while the thumbnail, subject and grade come from the
        // resource's own getters.
        mTvTitle.setText(content.getTitle());
        mTvName.setText(singleResource.getSubjectStr());
        mTvGrade.setText(singleResource.getGradeStr());

        // The save bar gets the same resource on both the content and no-content paths, so it
        // tracks every non-null bind.
        mSaveAndShareViewHolder.setItem(mVideo);
    }
}
