/*
 * Row view for one video in a category card, inflated from list_item_collection_video. setItem
 * fills the cover, title, subject and grade, and binds a BottomSaveAndShareViewHolder that shares
 * the same item view. A click on the row reports the bound resource to the listener. A resource
 * without content still binds, but every field is cleared.
 */
package com.edmodo.androidlibrary.discover.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.discover.BottomSaveAndShareViewHolder;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.library.ui.util.ImageUtil;

class VideoViewHolder extends RecyclerView.ViewHolder {

    private DiscoverResourceViewHolderListener mViewHolderListener;
    private ImageView mIvCover;
    private TextView mTvTitle;
    private TextView mTvName;
    private TextView mTvGrade;

    private BottomSaveAndShareViewHolder mSaveAndShareViewHolder;

    private DiscoverSingleResource mVideo;

    static VideoViewHolder create(ViewGroup parent, DiscoverResourceViewHolderListener listener) {
        return new VideoViewHolder(ViewUtil.inflateView(R.layout.list_item_collection_video, parent), listener);
    }

    private VideoViewHolder(View itemView, DiscoverResourceViewHolderListener listener) {
        super(itemView);
        mViewHolderListener = listener;

        initView(itemView);
    }

    private void initView(View view) {
        mIvCover = view.findViewById(R.id.iv_cover);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvName = view.findViewById(R.id.tv_name);
        mTvGrade = view.findViewById(R.id.tv_grade);

        mSaveAndShareViewHolder = new BottomSaveAndShareViewHolder(view, mViewHolderListener);

        view.setOnClickListener(v -> onItemClick());
    }

    private void onItemClick() {
        // A click before any bind, or after binding null, reports nothing.
        if (mViewHolderListener != null && mVideo != null) {
            mViewHolderListener.onItemClick(mVideo);
        }
    }

    void setItem(DiscoverSingleResource data) {
        // The item is stored before the null check so clicks follow the latest bind. A null item
        // returns without touching any view.
        mVideo = data;
        if (data == null) {
            return;
        }

        DiscoverSingleResource.Content content = data.getContent();
        if (content == null) {
            // With no content, the cover and text are cleared and the save/share bar is rebound.
            ImageUtil.loadTopCornerImage(mIvCover.getContext(), null,
                    R.drawable.default_image_top_corner_preview_gray, mIvCover);
            // Clearing matters because holders are recycled; without it a row would keep the
            // previous video's text.
            mTvTitle.setText(null);
            mTvName.setText(null);
            mTvGrade.setText(null);
            mSaveAndShareViewHolder.setItem(mVideo);
            return;
        }

        // The thumbnail comes from the resource itself, not from its content.
        ImageUtil.loadTopCornerImage(mIvCover.getContext(),
                data.getThumbnailUrl(),
                R.drawable.default_image_top_corner_preview_gray,
                mIvCover);
        // The title is read from the content object, while subject and grade come from the
        // resource's own string getters.
        mTvTitle.setText(content.getTitle());
        mTvName.setText(data.getSubjectStr());
        mTvGrade.setText(data.getGradeStr());

        // The save/share bar is bound last.
        mSaveAndShareViewHolder.setItem(mVideo);
    }
}
