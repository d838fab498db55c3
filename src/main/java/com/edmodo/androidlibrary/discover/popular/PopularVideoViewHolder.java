/*
 * Row view for one popular video, inflated from list_item_popular_video. setItem shows the
 * thumbnail with a gray top-corner placeholder and the title. It also passes the same resource to
 * a BottomSaveAndShareViewHolder that works on the same item view. A click on the row view reports
 * the bound resource to the listener.
 */
package com.edmodo.androidlibrary.discover.popular;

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

class PopularVideoViewHolder extends RecyclerView.ViewHolder {

    private DiscoverResourceViewHolderListener mViewHolderListener;
    private ImageView mIvCover;
    private TextView mTvTitle;
    private BottomSaveAndShareViewHolder mSaveAndShareViewHolder;

    private DiscoverSingleResource mDiscoverSingleResource;

    static PopularVideoViewHolder create(ViewGroup parent, DiscoverResourceViewHolderListener listener) {
        return new PopularVideoViewHolder(ViewUtil.inflateView(R.layout.list_item_popular_video, parent), listener);
    }

    private PopularVideoViewHolder(View itemView, DiscoverResourceViewHolderListener listener) {
        super(itemView);
        mViewHolderListener = listener;

        initView(itemView);
    }

    private void initView(View view) {
        mIvCover = view.findViewById(R.id.iv_cover);
        mTvTitle = view.findViewById(R.id.tv_title);

        TextView tvName = view.findViewById(R.id.tv_name);
        // The name label is a fixed string, so it is set once here rather than on every bind.
        tvName.setText(R.string.popular_video);

        mSaveAndShareViewHolder = new BottomSaveAndShareViewHolder(view, mViewHolderListener);

        view.setOnClickListener(v -> onItemClick());
    }

    private void onItemClick() {
        // Nothing is reported before the first setItem, or after a setItem with null.
        if (mViewHolderListener != null && mDiscoverSingleResource != null) {
            mViewHolderListener.onItemClick(mDiscoverSingleResource);
        }
    }

    void setItem(DiscoverSingleResource data) {
        // The item is stored before the null check, so a later click sees the null and does
        // nothing. A null item leaves the views as they were.
        mDiscoverSingleResource = data;
        if (data == null) {
            return;
        }

        ImageUtil.loadTopCornerImage(mIvCover.getContext(),
                data.getThumbnailUrl(),
                R.drawable.default_image_top_corner_preview_gray,
                mIvCover);
        mTvTitle.setText(data.getTitle());

        mSaveAndShareViewHolder.setItem(mDiscoverSingleResource);
    }
}
